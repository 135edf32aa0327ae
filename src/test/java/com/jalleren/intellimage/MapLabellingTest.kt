/*
 * Exercises map labelling on the osmdroid map. It covers the files tab listing labelled areas, and
 * drawing an area with long presses then saving it with a picked suggestion. It also covers the
 * label dialog's loss when the screen is recreated, refusal below three vertices, and clearing the
 * drawn area. Touch is simulated by dispatching down and up MotionEvents and running the main
 * looper past the long-press timeout. Pressed pixels are turned into GeoPoints through the map's
 * projection, so the saved latitudes and longitudes can be compared. The map tab is only used once
 * its events overlay is installed and the map has a width.
 */
package com.jalleren.intellimage

import android.app.AlertDialog
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.AutoCompleteTextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.jalleren.intellimage.view.MapLabelDialog
import com.jalleren.intellimage.view.MapLabellingActivity
import com.jalleren.intellimage.view.MapViewFragment
import com.jalleren.intellimage.viewModels.MapLabellingViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.Polygon
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class MapLabellingTest : AppTest() {

    @Test
    fun filesTabListsMapLabels() {
        val token = signIn()
        // The uploaded file has type "2", the same type the saved area's file is checked for
        // below.
        val file = upload(token, type = "2")
        val area = mapOf("x1" to "0", "y1" to "0", "lat1" to "35.7", "lng1" to "51.3", "x2" to "0", "y2" to "0",
            "lat2" to "35.8", "lng2" to "51.4", "x3" to "0", "y3" to "0", "lat3" to "35.6", "lng3" to "51.5")
        // The area has three vertices, each sent with pixel and latitude/longitude values as
        // strings.
        call("POST", "file-labels", token, json(mapOf("coordinate" to area, "file" to file, "label" to 4)))
        // The server's first page of map labels gives the expected row count.
        val listed = call("GET", "file-labels/map?page=1", token).asJsonArray.map { it.asJsonObject["label"].asJsonObject["name"].asString }

        val map = launch(MapLabellingActivity::class.java)
        val list = map.requireViewById<RecyclerView>(R.id.eventParticipateRecycler)
        waitFor { list.adapter?.itemCount == listed.size }
        // Newest first: the area just saved heads the list.
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        // The newest area heads the list, and label 4's row shows "tower".
        assertEquals(listOf("tower"), texts(list.findViewHolderForAdapterPosition(0)!!.itemView))
    }

    @Test
    fun longPressesAddVerticesAndFinishSavesTheAreaWithItsLabel() {
        val token = signIn()
        // New areas are found as ids above this one; maxOf throws on an empty list, so the first
        // page must already hold an area.
        val before = call("GET", "file-labels/map?page=1", token).asJsonArray.maxOf { it.asJsonObject["id"].asInt }
        val fragment = openMapTab()
        val mapView = fragment.binding.mapView
        // The pressed points are kept to compare with the saved vertices, in press order.
        val points = listOf(60 to 80, 220 to 90).map { (x, y) -> longPress(mapView, x, y) }.toMutableList()
        // A press before the area has three vertices is refused; the area is still posted once.
        fragment.binding.btnFinishPolygon.performClick()
        points += longPress(mapView, 150, 230)
        var posts = 0
        // The observer is added after the refused press and counts the view model's post results
        // from here on; the end check expects one.
        ViewModelProvider(fragment)[MapLabellingViewModel::class.java].postMapLabel.observeForever { posts++ }
        fragment.binding.btnFinishPolygon.performClick()

        var dialog: AlertDialog? = null
        // The dialog counts as ready only once its text field is laid out with a width.
        waitFor {
            dialog = (fragment.childFragmentManager.findFragmentByTag("mapDialog") as MapLabelDialog?)?.dialog as AlertDialog?
            (dialog?.findViewById<View>(R.id.labelTagsTextView)?.width ?: 0) > 0
        }
        val text = dialog!!.requireViewById<AutoCompleteTextView>(R.id.labelTagsTextView)
        text.setText("to")
        // As in LabelingTest: the list stays closed when the suggestions come before the call returns.
        waitFor { LabelingTest.pickSuggestion(text, "tower") }
        dialog!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        lateinit var saved: JsonObject
        waitFor {
            val new = call("GET", "file-labels/map?page=1", token).asJsonArray.map { it.asJsonObject }
                .filter { it["id"].asInt > before }
            // The first area with a new id is kept as the saved one.
            new.firstOrNull()?.also { saved = it } != null
        }
        assertEquals(4, saved["label_id"].asInt)
        assertEquals(2, saved["file"].asJsonObject["type"].asInt)
        val coordinate = saved["coordinate"].asJsonObject
        // Vertex i must match lat(i+1) and lng(i+1) within 1e-9, so the order of the presses is
        // kept.
        points.forEachIndexed { i, p ->
            assertEquals(p.latitude, coordinate["lat${i + 1}"].asString.toDouble(), 1e-9)
            assertEquals(p.longitude, coordinate["lng${i + 1}"].asString.toDouble(), 1e-9)
        }
        // The saved area leaves the map.
        waitFor { mapView.overlays.none { it is Polygon } }
        // The extra time lets a second post show up before exactly one is asserted.
        runFor(500)
        assertEquals(1, posts)
    }

    @Test
    fun turningTheScreenWithTheLabelDialogOpenClosesIt() {
        signIn()
        val fragment = openMapTab()
        listOf(60 to 80, 220 to 90, 150 to 230).forEach { (x, y) -> longPress(fragment.binding.mapView, x, y) }
        fragment.binding.btnFinishPolygon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // With three vertices, Finish opens the dialog under the tag "mapDialog".
        assertTrue(fragment.childFragmentManager.findFragmentByTag("mapDialog") is MapLabelDialog)
        // The drawn area goes with the old screen, so the dialog doesn't come back.
        val again = recreate(fragment.requireActivity()) as MapLabellingActivity
        shadowOf(Looper.getMainLooper()).idle()
        // The recreated activity's map tab is looked up afresh, since the old fragment went with
        // the old activity.
        val shown = shownTab(again) as MapViewFragment
        assertEquals(null, shown.childFragmentManager.findFragmentByTag("mapDialog"))
    }

    @Test
    fun fewerThanThreePointsAreRefusedAndDeleteClearsTheArea() {
        signIn()
        val fragment = openMapTab()
        val mapView = fragment.binding.mapView
        longPress(mapView, 60, 80)
        longPress(mapView, 220, 90)
        fragment.binding.btnFinishPolygon.performClick()
        // Two vertices are refused with a toast.
        assertEquals("باید یک محوطه را انتخاب کنید", ShadowToast.getTextOfLatestToast())
        longPress(mapView, 150, 230)
        // The third vertex makes the polygon overlay appear.
        assertTrue(mapView.overlays.any { it is Polygon })
        fragment.binding.btnDeletePolygon.performClick()
        assertTrue(mapView.overlays.none { it is Polygon })
        // With the vertices gone, Finish refuses again and opens no dialog.
        val toasts = ShadowToast.shownToastCount()
        fragment.binding.btnFinishPolygon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one new toast appears, so the refusal comes from this press.
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        assertEquals("باید یک محوطه را انتخاب کنید", ShadowToast.getTextOfLatestToast())
        assertEquals(null, fragment.childFragmentManager.findFragmentByTag("mapDialog"))
    }

    /** Opens map labelling and its map tab through the bottom navigation; returns the map's fragment. */
    private fun openMapTab(): MapViewFragment {
        val activity = launch(MapLabellingActivity::class.java)
        activity.requireViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.nav_map_labelling
        lateinit var fragment: MapViewFragment
        // The wait ends when the map fragment is shown, its first overlay handles map events and
        // the map has a width, so pixel projection is usable.
        waitFor {
            val shown = shownTab(activity) as? MapViewFragment
            shown?.also { fragment = it }?.binding?.mapView?.overlays?.firstOrNull() is MapEventsOverlay &&
                shown.binding.mapView.width > 0
        }
        return fragment
    }

    /** The fragment that the map labelling screen's navigation shows. */
    private fun shownTab(activity: MapLabellingActivity) = (activity.supportFragmentManager
        .findFragmentById(R.id.map_nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    /** Holds a finger on the map at a pixel until the press counts as long; returns the point pressed. */
    private fun longPress(mapView: MapView, x: Int, y: Int): GeoPoint {
        // The press position is projected before touching, so the returned point is the one the
        // press should add.
        val at = mapView.projection.fromPixels(x, y) as GeoPoint
        val t = SystemClock.uptimeMillis()
        val down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x.toFloat(), y.toFloat(), 0)
        mapView.dispatchTouchEvent(down)
        // The looper runs past the long-press timeout plus a margin while the finger is still
        // down, so the long press fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        // The up event keeps the down time so it ends the same gesture.
        val up = MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x.toFloat(), y.toFloat(), 0)
        mapView.dispatchTouchEvent(up)
        // Idling lets the work queued by the press finish before the next step.
        shadowOf(Looper.getMainLooper()).idle()
        down.recycle()
        up.recycle()
        return at
    }
}
