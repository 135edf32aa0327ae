/*
 * Drives the data-set screens against the test server, with all server state seeded through the
 * API before any screen is launched. The first test walks from the class list to a class's
 * labelled files and on to the review screen. It then checks that accept and decline choices reach
 * the server. The second test opens the review screen directly with eleven labels to check swatch
 * colours and per-row state when a holder is bound again. The inherited helpers sign in, call the
 * API, launch and follow activities and poll; the local row helper scrolls a RecyclerView until a
 * holder exists at a position.
 */
package com.jalleren.intellimage

import android.content.Intent
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.jalleren.intellimage.data.api.entities.ClassesFilesItem
import com.jalleren.intellimage.data.api.entities.Coordinate
import com.jalleren.intellimage.utills.CustomImageView
import com.jalleren.intellimage.view.ClassItemActivity
import com.jalleren.intellimage.view.DataSetsActivity
import com.jalleren.intellimage.view.ReviewActivity
import com.jalleren.intellimage.view.adapters.ReviewAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class DataSetsTest : AppTest() {

    @Test
    fun classesThenLabelledFilesThenReviewReachesServer() {
        val token = signIn()
        // A picture larger than the review screen's view.
        val file = upload(token, width = 400, height = 300)
        // Three labels of the class Trees on a new picture: pine, park, and an accepted pine.
        val (pine, park, accepted) = listOf(5, 6, 5).map { label ->
            call("POST", "file-labels", token, json(mapOf("coordinate" to Coordinate(10, 10, 90, 90, 10, 80, 10, 80),
                "file" to file, "label" to label))).asJsonObject["id"].asInt
        }
        // Accepting the third label (value 1) before any screen opens means the class's file list
        // must already leave it out.
        call("POST", "scans/label/review", token, json(mapOf("id" to accepted, "value" to 1)))

        val dataSets = launch(DataSetsActivity::class.java)
        val classes = dataSets.requireViewById<RecyclerView>(R.id.classesIndexRecycler)
        // The class list is ready at three rows; Trees is expected at position 2 and Vehicles at
        // position 0.
        waitFor { classes.adapter?.itemCount == 3 }
        val trees = row(classes, 2)
        assertTrue(texts(row(classes, 0)).contains("Vehicles"))
        assertTrue(texts(trees).contains("Trees"))
        trees.performClick()

        // The class's labelled files, without the accepted ones.
        val classItem = follow(dataSets, ClassItemActivity::class.java)
        val files = classItem.requireViewById<RecyclerView>(R.id.ClassItemRecyclerView)
        // The server's own list for class 3 is the reference: a label whose status is JSON null or
        // anything but 1 counts as open.
        val inClass = call("GET", "classes/3/file-labels", token).asJsonArray.map { it.asJsonObject }
        val open = inClass.filter { it["status"].isJsonNull || it["status"].asInt != 1 }.map { it["id"].asInt }
        // This guards the check below: the accepted label must be filtered out, or an equal row
        // count would prove nothing.
        assertTrue(accepted !in open && open.size < inClass.size)
        waitFor { files.adapter?.itemCount == open.size }
        // The rows follow the server's order of open labels, so park's row is found by its index
        // in that list.
        row(files, open.indexOf(park)).performClick()

        val review = follow(classItem, ReviewActivity::class.java)
        // The clicked item arrives as a serializable extra and the class id as an int extra, where
        // 0 would mean it was missing.
        assertEquals(park, (review.intent.getSerializableExtra("item_data") as ClassesFilesItem).id)
        assertEquals(3, review.intent.getIntExtra("class_id", 0))
        val labels = review.requireViewById<RecyclerView>(R.id.itemRecyclerView)
        waitFor { labels.adapter?.itemCount == 3 }
        // The review list shows every label of the picture, the accepted one included, in the
        // server's order.
        assertEquals(listOf("pine", "park", "pine"), (0..2).flatMap { texts(row(labels, it)) })
        // The reviewed label and the three of the picture, drawn over the labelled pixels.
        val picture = review.requireViewById<CustomImageView>(R.id.imageView)
        waitForPicture(picture)
        // These are picture pixels per view pixel. For example, a 200x150 view gives 2 and 2, so
        // the stored box 10..90 by 10..80 is drawn at 5..45 by 5..40.
        val (sx, sy) = 400f / picture.width to 300f / picture.height
        // There are four equal boxes because the reviewed label is drawn once more alongside the
        // picture's three, which all share one coordinate.
        assertEquals(List(4) { RectF(10 / sx, 10 / sy, 90 / sx, 80 / sy) }, drawnBoxes(picture))
        row(labels, 0).requireViewById<View>(R.id.acceptButton).performClick()
        row(labels, 1).requireViewById<View>(R.id.declineButton).performClick()
        // Polls until pine is accepted, park is declined and the earlier accepted label is
        // unchanged. Statuses are compared as JSON text, so a null status would read "null" and
        // keep the wait going.
        waitFor {
            val status = call("GET", "file-labels?file=$file", token).asJsonArray.associate {
                it.asJsonObject["id"].asInt to it.asJsonObject["status"].toString()
            }
            status == mapOf(pine to "1", park to "0", accepted to "1")
        }
        // Once a choice is made, the opposite button hides: the accepted row loses Decline and the
        // declined row loses Accept.
        assertEquals(View.GONE, row(labels, 0).requireViewById<View>(R.id.declineButton).visibility)
        assertEquals(View.GONE, row(labels, 1).requireViewById<View>(R.id.acceptButton).visibility)
    }

    @Test
    fun elevenLabelsAreListedAndEachRowShowsItsOwnChoice() {
        val token = signIn()
        val file = upload(token)
        // The eleven labels alternate between label ids 5 and 6 through i % 2, all with the same
        // box.
        val ids = List(11) { i ->
            call("POST", "file-labels", token, json(mapOf("coordinate" to Coordinate(10, 10, 90, 90, 10, 80, 10, 80),
                "file" to file, "label" to 5 + i % 2))).asJsonObject["id"].asInt
        }
        // Only the first label's item from class 3's list is needed; it stands for the clicked row
        // that the class screen would pass on.
        val item = call("GET", "classes/3/file-labels", token).asJsonArray.first { it.asJsonObject["id"].asInt == ids[0] }
        // Builds the same extras the class item screen sends, so the review screen opens without
        // walking there.
        val review = launch(ReviewActivity::class.java, Intent(RuntimeEnvironment.getApplication(), ReviewActivity::class.java)
            .putExtra("item_data", Gson().fromJson(item, ClassesFilesItem::class.java)).putExtra("class_id", 3))
        val labels = review.requireViewById<RecyclerView>(R.id.itemRecyclerView)
        waitFor { labels.adapter?.itemCount == 11 }
        // The eleventh row takes the first row's colour again.
        val swatch = { row: View -> (row.requireViewById<View>(R.id.imageView2).background as ColorDrawable).color }
        // The swatch must have a ColorDrawable background or the cast fails; position 10 is
        // compared with position 0.
        assertEquals(swatch(row(labels, 0)), swatch(row(labels, 10)))

        // Bound to another label, as a recycled row is, a row shows that label's choice, not the last.
        val first = row(labels, 0)
        first.requireViewById<View>(R.id.acceptButton).performClick()
        // The holder of row 0 is bound to position 1 and back, as recycling would do. Row 1 has no
        // choice, so Decline shows; row 0 was accepted, so Decline hides again.
        val holder = labels.getChildViewHolder(first) as ReviewAdapter.ViewHolder
        (labels.adapter as ReviewAdapter).onBindViewHolder(holder, 1)
        assertEquals(View.VISIBLE, holder.binding.declineButton.visibility)
        (labels.adapter as ReviewAdapter).onBindViewHolder(holder, 0)
        assertEquals(View.GONE, holder.binding.declineButton.visibility)
    }

    /** The row at [position] of [list], scrolled into view. */
    private fun row(list: RecyclerView, position: Int): View {
        // Scrolling makes the list lay out a holder for the position; without it, an off-screen
        // position such as 10 of 11 never gets one and the wait runs out.
        list.scrollToPosition(position)
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        // The non-null assertion holds because the wait above only ends once this lookup succeeds.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
