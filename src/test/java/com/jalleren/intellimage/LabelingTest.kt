package com.jalleren.intellimage

import android.app.AlertDialog
import android.content.Intent
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.AutoCompleteTextView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.jalleren.intellimage.data.api.entities.Coordinate
import com.jalleren.intellimage.data.api.entities.UserAssetsItem
import com.jalleren.intellimage.utills.CustomImageView
import com.jalleren.intellimage.view.LabelingActivity
import com.jalleren.intellimage.view.LabelingSuggestDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class LabelingTest : AppTest() {

    @Test
    fun labelsOfThePictureAreDrawnAndListed() {
        val token = signIn()
        val file = uploadItem(token)
        addLabel(token, file.id, 1, 20, 30, 120, 110)
        addLabel(token, file.id, 4, 50, 10, 90, 70)
        val labeling = open(file)
        val chips = labeling.requireViewById<ChipGroup>(R.id.tagsChipGroup)
        waitFor { chips.childCount == 2 }
        assertEquals(listOf("car", "tower"), texts(chips))
        assertEquals(listOf(RectF(20f, 30f, 120f, 110f), RectF(50f, 10f, 90f, 70f)), CustomImageView.rectList)
        // Drawn over the same pixels of the picture, which is larger than the view.
        val view = labeling.requireViewById<CustomImageView>(R.id.myImageRect)
        waitForPicture(view)
        val (sx, sy) = 400f / view.width to 300f / view.height
        assertEquals(listOf(RectF(20 / sx, 30 / sy, 120 / sx, 110 / sy), RectF(50 / sx, 10 / sy, 90 / sx, 70 / sy)), drawnBoxes(view))
    }

    @Test
    fun draggedRectangleIsLabelledAndSaved() {
        val token = signIn()
        val file = uploadItem(token)
        val labeling = open(file)
        val expected = labelByDrag(labeling, "to", "tower")
        val saved = waitForLabels(token, file.id, 1).single().asJsonObject
        assertEquals(4, saved["label_id"].asInt)
        assertEquals(expected, Gson().fromJson(saved["coordinate"], Coordinate::class.java))
        val chips = labeling.requireViewById<ChipGroup>(R.id.tagsChipGroup)
        waitFor { chips.childCount == 1 }
        assertEquals(listOf("tower"), texts(chips))
        assertEquals(
            RectF(expected.x1.toFloat(), expected.y1.toFloat(), expected.x3.toFloat(), expected.y2.toFloat()),
            CustomImageView.rectList.single()
        )
    }

    @Test
    fun closingAChipDeletesItsLabel() {
        val token = signIn()
        val file = uploadItem(token)
        addLabel(token, file.id, 1, 20, 30, 120, 110)
        val labeling = open(file)
        val chips = labeling.requireViewById<ChipGroup>(R.id.tagsChipGroup)
        waitFor { chips.childCount == 1 }
        // A label loaded from the server, then one just added: each chip deletes its own label.
        (chips.getChildAt(0) as Chip).performCloseIconClick()
        waitForLabels(token, file.id, 0)
        // The name "bus" has id 2, below every label a test adds, so only the new label's own id
        // deletes it.
        labelByDrag(labeling, "bu", "bus")
        waitForLabels(token, file.id, 1)
        waitFor { chips.childCount == 1 }
        (chips.getChildAt(0) as Chip).performCloseIconClick()
        waitForLabels(token, file.id, 0)
        assertEquals(0, chips.childCount)
    }

    @Test
    fun labelSearchStartsAtTwoCharactersAndOnlyASuggestionIsSaved() {
        val token = signIn()
        val file = uploadItem(token)
        val labeling = open(file)
        drag(labeling.requireViewById(R.id.myImageRect))
        val (dialog, text) = suggestDialog(labeling)
        text.setText("p")
        runFor(1000)
        assertNull(text.adapter)
        text.setText("pa")
        waitFor { text.adapter?.count == 1 }
        assertEquals("park", text.adapter.getItem(0))
        // Typed text that no suggestion carries is refused, and nothing is saved.
        text.setText("pan")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("باید از بین لیست نمایش داده شده انتخاب کنید", ShadowToast.getTextOfLatestToast())
        assertEquals(0, call("GET", "file-labels?file=${file.id}", token).asJsonArray.size())
    }

    @Test
    fun turningTheScreenWithTheLabelDialogOpenClosesIt() {
        val token = signIn()
        val labeling = open(uploadItem(token))
        drag(labeling.requireViewById(R.id.myImageRect))
        suggestDialog(labeling)
        // The drawn rectangle goes with the old screen, so the dialog doesn't come back.
        val again = recreate(labeling) as LabelingActivity
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(again.supportFragmentManager.findFragmentByTag("selectLabeTag"))
    }

    /**
     * Uploads a 400x300 picture of the user's own, larger than the view; returns it as the app's
     * lists give it.
     */
    private fun uploadItem(token: String): UserAssetsItem {
        val id = upload(token, width = 400, height = 300)
        val item = call("GET", "files/list?page=1", token).asJsonArray.first { it.asJsonObject["id"].asInt == id }
        return Gson().fromJson(item, UserAssetsItem::class.java)
    }

    private fun addLabel(token: String, file: Int, label: Int, left: Int, top: Int, right: Int, bottom: Int) {
        val coordinate = Coordinate(left, right, right, left, top, top, bottom, bottom)
        call("POST", "file-labels", token, json(mapOf("coordinate" to coordinate, "file" to file, "label" to label)))
    }

    /** Waits until the server holds [count] labels of the file; returns them. */
    private fun waitForLabels(token: String, file: Int, count: Int): JsonArray {
        var labels = JsonArray()
        waitFor { labels = call("GET", "file-labels?file=$file", token).asJsonArray; labels.size() == count }
        return labels
    }

    private fun open(file: UserAssetsItem): LabelingActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), LabelingActivity::class.java).putExtra("item_data", file)
        // Ready once the stored token has come and the picture's labels are asked for.
        return launch(LabelingActivity::class.java, intent).also { waitFor { runCatching { it.token }.isSuccess } }
    }

    /** Drags a rectangle over the picture's view, as a finger does. */
    private fun drag(view: CustomImageView) {
        waitForPicture(view)
        val t = SystemClock.uptimeMillis()
        listOf(
            MotionEvent.ACTION_DOWN to floatArrayOf(30f, 40f),
            MotionEvent.ACTION_MOVE to floatArrayOf(100f, 120f),
            MotionEvent.ACTION_UP to floatArrayOf(170f, 210f)
        ).forEach { (action, at) ->
            val event = MotionEvent.obtain(t, t, action, at[0], at[1], 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    /** The suggestion dialog, once it is laid out on screen. */
    private fun suggestDialog(labeling: LabelingActivity): Pair<AlertDialog, AutoCompleteTextView> {
        var dialog: AlertDialog? = null
        waitFor {
            dialog = (labeling.supportFragmentManager.findFragmentByTag("selectLabeTag") as LabelingSuggestDialog?)?.dialog as AlertDialog?
            (dialog?.findViewById<View>(R.id.labelTagsTextView)?.width ?: 0) > 0
        }
        return dialog!! to dialog!!.requireViewById(R.id.labelTagsTextView)
    }

    /**
     * Drags a rectangle, types [typed] in the suggestion dialog, picks [pick] from the list and
     * confirms; returns the rectangle in the picture's pixels.
     */
    private fun labelByDrag(labeling: LabelingActivity, typed: String, pick: String): Coordinate {
        val view = labeling.requireViewById<CustomImageView>(R.id.myImageRect)
        drag(view)
        // The view's pixels scaled to the 400x300 picture's own, as the drag was made.
        val sx = 400f / view.width
        val sy = 300f / view.height
        val (x1, y1, x2, y2) = listOf(30f * sx, 40f * sy, 170f * sx, 210f * sy).map { it.toInt() }
        val (dialog, text) = suggestDialog(labeling)
        text.setText(typed)
        // The dialog opens the list when the suggestions come, unless they come before the request
        // call returns (a local server can be that quick); then it is opened here. The list's
        // filter answers later on the main looper, so the pick is tried until it takes.
        waitFor { pickSuggestion(text, pick) }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        return Coordinate(x1, x1, x2, x2, y1, y2, y1, y2)
    }

    companion object {
        /** Picks [pick] from the suggestion list as a tap on it does; true once it is the text. */
        fun pickSuggestion(text: AutoCompleteTextView, pick: String): Boolean {
            val index = (0 until (text.adapter?.count ?: 0)).firstOrNull { text.adapter.getItem(it) == pick }
            if (index != null) {
                if (!text.isPopupShowing) text.showDropDown()
                text.listSelection = index
                text.performCompletion()
            }
            return text.text.toString() == pick
        }
    }
}
