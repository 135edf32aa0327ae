/*
 * Checks the main screen's Explore fragment: its two event and two scan slots filled from the
 * server, and what each slot and Show-all button starts. It also covers a hidden second event slot
 * when only one event comes and inert slots when no list was given. The last test checks that a
 * rebuilt view asks once per token. The fragment is reached as the NavHostFragment's primary
 * navigation fragment. Its lists are read from MainActivityViewModel with the fragment as owner,
 * so the test observes the same LiveData the fragment does.
 */
package com.jalleren.intellimage

import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalleren.intellimage.data.api.entities.Events
import com.jalleren.intellimage.data.api.entities.EventsItem
import com.jalleren.intellimage.view.EventActivity
import com.jalleren.intellimage.view.EventListActivity
import com.jalleren.intellimage.view.ExploreFragment
import com.jalleren.intellimage.view.MainActivity
import com.jalleren.intellimage.view.PouyeshActivity
import com.jalleren.intellimage.view.PouyeshListActivity
import com.jalleren.intellimage.viewModels.MainActivityViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ExploreTest : AppTest() {

    @Test
    fun eventsAndScansShownAndOpened() {
        val token = signIn()
        val events = call("GET", "events/list", token).asJsonArray
        val scans = call("GET", "scans/list", token).asJsonArray
        val main = launch(MainActivity::class.java)
        val explore = explore(main)
        val b = explore.binding
        val slots = listOf(b.firstEventIV, b.secondEventIV, b.firstPouyeshIV, b.secondPouyeshIV)
        // Ready once both Show-all buttons are enabled and all four slots hold a drawable, meaning
        // both lists have been applied.
        waitFor { b.eventShowAll.isEnabled && b.pouyeshShowAll.isEnabled && slots.all { it.drawable != null } }

        for ((i, slot) in listOf(b.firstEventIV, b.secondEventIV).withIndex()) {
            slot.performClick()
            // nextStartedActivity takes the intent off Robolectric's queue, so each click's intent
            // is checked alone.
            val next = shadowOf(main).nextStartedActivity
            assertEquals(EventActivity::class.java.name, next.component?.className)
            // Slot i must carry events[i], so the slots follow the server's list order.
            assertEquals(events[i].asJsonObject["id"].asInt, (next.getSerializableExtra("Event") as EventsItem).id)
        }
        for ((i, slot) in listOf(b.firstPouyeshIV, b.secondPouyeshIV).withIndex()) {
            slot.performClick()
            val next = shadowOf(main).nextStartedActivity
            assertEquals(PouyeshActivity::class.java.name, next.component?.className)
            // A scan travels as its int id under "pouyesh", unlike an event, which travels as a
            // whole serializable item.
            assertEquals(scans[i].asJsonObject["id"].asInt, next.getIntExtra("pouyesh", 0))
        }
        b.eventShowAll.performClick()
        assertEquals(EventListActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        b.pouyeshShowAll.performClick()
        assertEquals(PouyeshListActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun oneEventHidesTheSecondEventSlot() {
        signIn()
        val explore = explore(launch(MainActivity::class.java))
        waitFor { explore.binding.eventShowAll.isEnabled }
        // The server always lists three events, so the answer with one is handed to the handler.
        val handler = ExploreFragment::class.java.getDeclaredMethod("handleEventResponse", Events::class.java)
        handler.isAccessible = true
        handler.invoke(explore, Events().apply { add(explore.event1) })
        assertEquals(View.GONE, explore.binding.secondEventIV.visibility)
        // isShown is checked as well, so the slot is off screen and not merely flagged.
        assertFalse(explore.binding.secondEventIV.isShown)
        assertEquals(View.VISIBLE, explore.binding.firstEventIV.visibility)
    }

    @Test
    fun slotsWithoutTheirItemsOpenNothing() {
        // Nobody is signed in, so both lists are refused and no slot gets its item.
        val main = launch(MainActivity::class.java)
        val explore = explore(main)
        // Asking with the fragment as owner returns the view model instance the fragment already
        // holds.
        val lists = ViewModelProvider(explore)[MainActivityViewModel::class.java]
        // Both LiveData having a value means the refused answers were handled before the slots are
        // tapped.
        waitFor { lists.getEventsList.value != null && lists.getScanLists.value != null }
        val b = explore.binding
        listOf(b.firstEventIV, b.secondEventIV, b.firstPouyeshIV, b.secondPouyeshIV).forEach { it.performClick() }
        // A null here means none of the four taps started an activity.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun aViewMadeAgainAsksOncePerToken() {
        signIn()
        val main = launch(MainActivity::class.java)
        val explore = explore(main)
        waitFor { explore.binding.eventShowAll.isEnabled }
        // To Tools and back: Explore's view is made again, on the same fragment.
        main.requireViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.nav_tools
        shadowOf(Looper.getMainLooper()).idle()
        main.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // The same fragment instance comes back, so any second request would come from the rebuilt
        // view.
        assertSame(explore, explore(main))
        // This lets any requests started by the rebuilt view settle before counting begins.
        runFor(500)

        val lists = ViewModelProvider(explore)[MainActivityViewModel::class.java]
        var answers = 0
        // observeForever delivers the current value at once, which is why the counter is reset on
        // the next line.
        lists.getEventsList.observeForever { answers++ }
        answers = 0
        lists.getUserToken()
        waitFor { answers > 0 }
        // The wait ends at the first answer; the extra time gives a duplicate answer the chance to
        // show up before asserting exactly one.
        runFor(500)
        assertEquals(1, answers)
    }

    private fun explore(main: MainActivity): ExploreFragment {
        // The nav host holds Explore as its primary navigation fragment whenever the Explore tab
        // is selected.
        val host = main.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as ExploreFragment
    }
}
