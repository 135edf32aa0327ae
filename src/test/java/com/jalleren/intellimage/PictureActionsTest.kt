/*
 * Robolectric tests for what a user can do with one picture: open it for labelling, save a
 * description and map location, keep the text when a save fails, be refused on another user's
 * picture, and report a picture with a reason. Each test signs in, makes its pictures on the test
 * server, drives the screens through their views and then reads the server back. The private info
 * reads a picture's stored fields, and longPress plays a finger press through the main looper.
 */
package com.jalleren.intellimage

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalleren.intellimage.data.api.entities.UserAssetsItem
import com.jalleren.intellimage.view.AddDescriptionActivity
import com.jalleren.intellimage.view.EventParticipateFragment
import com.jalleren.intellimage.view.LabelingActivity
import com.jalleren.intellimage.view.MyFilesActivity
import com.jalleren.intellimage.view.PouyeshActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.osmdroid.views.overlay.MapEventsOverlay
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class PictureActionsTest : PictureScreenTest() {

    @Test
    fun aPictureOpensForLabelling() {
        val token = signIn()
        val id = upload(token)
        val screen = launch(MyFilesActivity::class.java)
        waitFor { screen.binding.eventParticipateRecycler.adapter != null }
        // The picture just uploaded is expected at row 0. peekNextStartedActivity reads the
        // started intent without taking it off the queue, so follow below can still open the same
        // LabelingActivity.
        row(screen.binding.eventParticipateRecycler, 0).findViewById<View>(R.id.itemImageView)!!.performClick()
        val item = shadowOf(screen).peekNextStartedActivity().getSerializableExtra("item_data") as UserAssetsItem
        assertEquals(id, item.id)
        follow(screen, LabelingActivity::class.java)
    }

    @Test
    fun ownPictureDescriptionAndLocationAreSaved() {
        val token = signIn()
        val id = upload(token)
        val screen = launch(MyFilesActivity::class.java)
        waitFor { screen.binding.eventParticipateRecycler.adapter != null }
        row(screen.binding.eventParticipateRecycler, 0).findViewById<View>(R.id.imageView3)!!.performClick()
        val edit = follow(screen, AddDescriptionActivity::class.java)
        // An osmdroid MapEventsOverlay is what receives the long press, so the press is only sent
        // once that overlay is on the map.
        waitFor { edit.binding.mapViewDes.overlays.any { it is MapEventsOverlay } }
        edit.binding.descriptionEditText.setText("Bus stop at dusk")
        longPress(edit.binding.mapViewDes) // at the map's centre, 35.7219, 51.3347
        edit.binding.FinishButton.performClick()
        waitFor { edit.isFinishing }
        // Success is seen in three ways: the screen finishes, the app's success toast shows, and
        // the server's fields change.
        assertEquals("ثبت شد", ShadowToast.getTextOfLatestToast())

        val info = info(id, token)
        assertEquals("Bus stop at dusk", info["description"].asString)
        // The location is one "lat, lng" string, so "35.72, 51.33" splits into 35.72 and 51.33.
        // The 0.01 tolerance leaves room for the map's conversion of the pressed pixel into a
        // coordinate.
        val (lat, lng) = info["location"].asString.split(", ").map { it.toDouble() }
        assertEquals(35.7219, lat, 0.01)
        assertEquals(51.3347, lng, 0.01)
    }

    @Test
    fun aFailedSaveKeepsTheScreenAndTheText() {
        val token = signIn()
        val id = upload(token)
        // The screen is opened directly with the file_id extra instead of through the list.
        val edit = launch(AddDescriptionActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AddDescriptionActivity::class.java).putExtra("file_id", id))
        // fileOwn is loaded from the server, so the test waits for it to read 1 before saving.
        // Clicking earlier could take the path used for other users' pictures.
        waitFor { edit.fileOwn == 1 }
        edit.binding.descriptionEditText.setText("Bus stop at dusk")
        // The session ends on the server, so the save is refused.
        call("POST", "auth/sign-out", token)
        edit.binding.FinishButton.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "عملیات ناموفق" }
        // After a refused save the screen stays open and the typed text is still in the field, so
        // the user can try again.
        assertFalse(edit.isFinishing)
        assertEquals("Bus stop at dusk", edit.binding.descriptionEditText.text.toString())
    }

    @Test
    fun othersPictureDescriptionIsRefused() {
        val token = signIn()
        val before = info(2, token) // a picture of the seed's user in scan 1
        val scan = launch(PouyeshActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PouyeshActivity::class.java).putExtra("pouyesh", 1))
        waitFor { shown(scan.allFiles) == ids("scans/1/files", token).sorted() }
        // indexOfFirst gives -1 when picture 2 is not in the list, and row then fails with "no row
        // -1".
        row(scan.findViewById<RecyclerView>(R.id.pouyeshRecycler)!!, scan.allFiles!!.indexOfFirst { it.id == 2 })
            .findViewById<View>(R.id.imageView3)!!.performClick()
        val edit = follow(scan, AddDescriptionActivity::class.java)
        waitFor { edit.binding.mapViewDes.overlays.any { it is MapEventsOverlay } }
        edit.binding.descriptionEditText.setText("Not mine")
        edit.binding.FinishButton.performClick()
        // The toast is read right after the click, with no wait, so the refusal must be shown
        // before any server answer comes.
        assertEquals("نمیتوانید برای فایل های دیگران ثبت کنید", ShadowToast.getTextOfLatestToast())
        assertTrue(edit.isFinishing)
        // The whole JSON object is compared, so a change to any field of the picture fails the
        // test.
        assertEquals(before, info(2, token))
    }

    @Test
    fun aPictureIsReportedWithAReason() {
        val token = signIn()
        val event = openEvent(1, token)
        // The event screen's first tab is expected to be the participate fragment, which holds the
        // list of the event's pictures.
        val participate = shownTab(event) as EventParticipateFragment
        waitFor { shown(participate.assetsList) == ids("events/1/files", token).sorted() }
        row(participate.binding.eventParticipateRecycler, participate.assetsList!!.indexOfFirst { it.id == 4 })
            .findViewById<View>(R.id.imageView4)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(5, dialog.listView.adapter.count) // R.array.report_reasons
        shadowOf(dialog).clickOnItem(2)
        waitFor { ShadowToast.getTextOfLatestToast() == "گزارش شما بررسی خواهد شد " }
        // The newest entry in the server's report list is taken to be this test's report.
        val report = serverList("reports").last()
        assertEquals("4", report["file_id"].asString)
        assertEquals("3", report["value"].asString) // the reason's index + 1
    }

    /**
     * The id goes in the JSON body as a string under "file". The answer's object holds fields such
     * as description and location.
     */
    private fun info(id: Int, token: String) =
        call("POST", "files/info", token, json(mapOf("file" to "$id"))).asJsonObject

    /** Presses [view] at its centre for a second, as a finger does. */
    private fun longPress(view: View) {
        // Both events share the same down time. idleFor moves the main looper's clock on by a
        // second and runs what it has scheduled, so the long-press callback fires before ACTION_UP
        // comes.
        val down = SystemClock.uptimeMillis()
        val x = view.width / 2f
        val y = view.height / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
    }
}
