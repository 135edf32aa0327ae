/*
 * Checks that each bottom navigation item of the main screen moves the nav host to its destination
 * and shows that destination's fragment type, starting on and ending back at Explore.
 */
package com.jalleren.intellimage

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalleren.intellimage.view.ExploreFragment
import com.jalleren.intellimage.view.MainActivity
import com.jalleren.intellimage.view.ProfileFragment
import com.jalleren.intellimage.view.ToolsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MainNavigationTest : AppTest() {

    @Test
    fun bottomItemsOpenExploreProfileAndTools() {
        signIn()
        val main = launch(MainActivity::class.java)
        val host = main.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        val bar = main.requireViewById<BottomNavigationView>(R.id.bottomNavigationView)
        assertTrue(host.childFragmentManager.primaryNavigationFragment is ExploreFragment)
        // Each triple gives a menu item, its destination id and the fragment type expected once it
        // is shown.
        for ((item, destination, type) in listOf(
            Triple(R.id.nav_tools, R.id.toolsFragment, ToolsFragment::class.java),
            Triple(R.id.nav_profile, R.id.profileFragment, ProfileFragment::class.java),
            Triple(R.id.nav_explore, R.id.exploreFragment, ExploreFragment::class.java)
        )) {
            bar.selectedItemId = item
            // Idling lets the navigation's fragment transaction commit before the destination is
            // read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(destination, host.navController.currentDestination?.id)
            assertTrue(type.isInstance(host.childFragmentManager.primaryNavigationFragment))
        }
    }
}
