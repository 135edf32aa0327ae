/*
 * Checks the tools tab of the main screen. Each of three tools must start its own screen, and the
 * models entry must only show a toast and start nothing.
 */
package com.jalleren.intellimage

import android.os.Looper
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalleren.intellimage.view.DataSetsActivity
import com.jalleren.intellimage.view.MainActivity
import com.jalleren.intellimage.view.MapLabellingActivity
import com.jalleren.intellimage.view.MyFilesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ToolsTest : AppTest() {

    @Test
    fun toolsOpenTheirScreensAndModelsShowsItsMessage() {
        signIn()
        val main = launch(MainActivity::class.java)
        main.requireViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.nav_tools
        // Idling runs the tab change, so the tools layouts exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        for ((tool, screen) in listOf(
            R.id.dataSetsLayout to DataSetsActivity::class.java,
            R.id.imageLabellingLayout to MyFilesActivity::class.java,
            R.id.mapLabellingLayout to MapLabellingActivity::class.java
        )) {
            main.requireViewById<View>(tool).performClick()
            // nextStartedActivity takes the intent off the queue, so each pass sees only the
            // screen started by its own click.
            assertEquals(screen.name, shadowOf(main).nextStartedActivity?.component?.className)
        }
        main.requireViewById<View>(R.id.modelsLayout).performClick()
        assertEquals("متاسفانه برای شما فعال نیست", ShadowToast.getTextOfLatestToast())
        // Null means the models click started nothing, and the loop took every earlier intent off
        // the queue.
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
