package com.jalleren.intellimage

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.jalleren.intellimage.data.api.entities.EventsItem
import com.jalleren.intellimage.data.api.entities.UserAssetsItem
import com.jalleren.intellimage.view.EventActivity
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Base of the picture screens' tests (scans, events, my files, a picture's actions). */
abstract class PictureScreenTest : AppTest() {

    /** The token of another signed-in user (not stored in the app). */
    fun otherUser(): String = submitOtp(newPhone())["token"].asString

    /** The ids of every page of a paged listing ([path] takes "page=n" after it). */
    fun ids(path: String, token: String): List<Int> {
        val all = mutableListOf<Int>()
        var page = 1
        while (true) {
            val sep = if ('?' in path) "&" else "?"
            val items = call("GET", "$path${sep}page=${page++}", token).asJsonArray.map { it.asJsonObject["id"].asInt }
            all += items
            if (items.size < 12) return all
        }
    }

    /** The sorted ids of the pictures a screen's list holds. */
    fun shown(list: List<UserAssetsItem>?): List<Int> = list.orEmpty().map { it.id }.sorted()

    /**
     * Waits until [shown] gives [expected], then checks that it stays so while late answers come,
     * so that each picture shows exactly once.
     */
    fun waitForList(expected: List<Int>, shown: () -> List<Int>) {
        waitFor { shown() == expected }
        runFor(500)
        assertEquals(expected, shown())
    }

    /** The view of the row at [position], scrolled into view. */
    fun row(recycler: RecyclerView, position: Int): View {
        recycler.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        return checkNotNull(recycler.findViewHolderForAdapterPosition(position)) { "no row $position" }.itemView
    }

    /** Opens the event screen for the event with [id] as the list does (extra "Event"). */
    fun openEvent(id: Int, token: String): EventActivity {
        val event = call("GET", "events/list", token).asJsonArray.first { it.asJsonObject["id"].asInt == id }
        val intent = Intent(RuntimeEnvironment.getApplication(), EventActivity::class.java)
            .putExtra("Event", Gson().fromJson(event, EventsItem::class.java))
        return launch(EventActivity::class.java, intent)
    }

    /** The fragment the event screen shows. */
    fun shownTab(event: EventActivity) = event.supportFragmentManager
        .findFragmentById(R.id.event_nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
}
