package com.jalleren.intellimage

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.jalleren.intellimage.view.EventActivity
import com.jalleren.intellimage.view.EventListActivity
import com.jalleren.intellimage.view.EventParticipateFragment
import com.jalleren.intellimage.view.EventStreamFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class EventsTest : PictureScreenTest() {

    @Test
    fun eventListOpensEventTabsPicturesAndAPictureIsAdded() {
        val token = signIn()
        val mine = upload(token, event = 1)
        val list = launch(EventListActivity::class.java)
        val recycler = list.binding.eventListRecycler
        waitFor { recycler.adapter != null }
        val events = call("GET", "events/list", token).asJsonArray.map { it.asJsonObject["id"].asInt }
        assertEquals(events.size, recycler.adapter!!.itemCount)
        row(recycler, events.indexOf(1)).performClick()
        val event = follow(list, EventActivity::class.java)

        // It opens on the participate tab: every page of the other users' pictures of the event,
        // then the user's own ones: each picture once.
        val participate = shownTab(event) as EventParticipateFragment
        val own = ids("files/list?event=1", token)
        val expected = ids("events/1/files", token) + own
        waitForList(expected.sorted()) { shown(participate.assetsList) }
        assertEquals(1, shown(participate.assetsList).count { it == mine })
        assertEquals(expected.size, participate.binding.eventParticipateRecycler.adapter!!.itemCount)

        participate.binding.AddImageFAB.performClick()
        pickImage(event)
        waitFor { ids("files/list?event=1", token).size == own.size + 1 }
        val added = ids("files/list?event=1", token).first()
        waitFor { added in shown(participate.assetsList) }

        val stream = tab(event, R.id.nav_stream) as EventStreamFragment
        val player = stream.binding.exoPlayerView.player as ExoPlayer
        assertEquals("http://media-host.example/storage/media/event-1.wav",
            player.currentMediaItem!!.localConfiguration!!.uri.toString())
        // The stream is ready, and again after the user leaves the app and comes back. The player's
        // steps are timed by the test's clock, which goes on while waiting.
        val ready = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); player.playbackState == Player.STATE_READY }
        waitFor(done = ready)
        leaveAndReturn(event)
        waitFor(done = ready)
        // Leaving the tab releases its player, whose playback thread then ends.
        assertTrue(tab(event, R.id.nav_participate) is EventParticipateFragment)
        waitFor { !player.playbackLooper.thread.isAlive }
    }

    @Test
    fun aPictureAddedPastAFullPageOfOwnPicturesKeepsEveryPicture() {
        val token = signIn()
        repeat(13) { upload(token, event = 1) }
        val event = openEvent(1, token)
        val participate = shownTab(event) as EventParticipateFragment
        val everyone = { (ids("events/1/files", token) + ids("files/list?event=1", token)).sorted() }
        waitForList(everyone()) { shown(participate.assetsList) }
        participate.binding.AddImageFAB.performClick()
        // From the picture store: a content uri with the word "file" in its path.
        pickImage(event, fromStore = true)
        waitFor { ids("files/list?event=1", token).size == 14 }
        waitForList(everyone()) { shown(participate.assetsList) }
    }

    @Test
    fun eventWithoutPicturesAsksForTheFirst() {
        val token = signIn()
        // Only event 1 has pictures in the seed; pick an event nobody has added to.
        val empty = call("GET", "events/list", token).asJsonArray.map { it.asJsonObject["id"].asInt }
            .first { call("GET", "events/$it/files?page=1", token).asJsonArray.isEmpty }
        openEvent(empty, token)
        waitFor { ShadowToast.getTextOfLatestToast() == "عکس وجود ندارد. شما اولین عکس را اضافه کنید" }
    }

    /** Picks a tab of the event screen's bottom navigation; returns the fragment it shows. */
    private fun tab(event: EventActivity, item: Int): Fragment {
        event.findViewById<BottomNavigationView>(R.id.bottomNavigationView)!!.selectedItemId = item
        shadowOf(Looper.getMainLooper()).idle()
        return shownTab(event)
    }
}
