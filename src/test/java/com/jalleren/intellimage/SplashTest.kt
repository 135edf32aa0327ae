/*
 * Tests of where the splash screen goes. Without a stored user it opens login, with one it opens
 * the main screen, and with an installed version older than the server's it shows an update
 * dialog. An empty version list on the server lets it start as usual. isAppVersionLower is also
 * checked on its own with sample pairs.
 */
package com.jalleren.intellimage

import com.jalleren.intellimage.view.LoginActivity
import com.jalleren.intellimage.view.MainActivity
import com.jalleren.intellimage.view.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class SplashTest : AppTest() {

    @Test
    fun withoutStoredUserOpensLogin() {
        val splash = launch(SplashActivity::class.java)
        // The splash decides after its checks finish, so the test waits until it has started an
        // activity.
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        follow(splash, LoginActivity::class.java)
    }

    @Test
    fun withStoredUserOpensMain() {
        signIn()
        val splash = launch(SplashActivity::class.java)
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        follow(splash, MainActivity::class.java)
    }

    @Test
    fun newerServerVersionShowsUpdateDialog() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // The installed versionName is set to "0.9", which is taken to be below the version the
        // server lists.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "0.9"
        val splash = launch(SplashActivity::class.java)
        waitFor { ShadowDialog.getLatestDialog() != null }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // No activity is started while the update dialog is showing.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity())
    }

    @Test
    fun noVersionListedStartsAsUsual() {
        val versions = serverList("versions")
        // serverList gives the server's live list. A copy is kept so the finally block can put
        // every version back for the next tests.
        val kept = versions.toList()
        versions.clear()
        try {
            val splash = launch(SplashActivity::class.java)
            waitFor { shadowOf(splash).peekNextStartedActivity() != null }
            follow(splash, LoginActivity::class.java)
        } finally {
            versions.addAll(kept)
        }
    }

    @Test
    fun versionComparison() {
        val splash = launch(SplashActivity::class.java)
        // "1.2.9" is lower than "1.3" because its second part is 2 against 3.
        assertTrue(splash.isAppVersionLower("1.2.9", "1.3"))
        // "1.2" counts as lower than "1.2.0": the shorter version is lower even when the missing
        // part is 0.
        assertTrue(splash.isAppVersionLower("1.2", "1.2.0"))
        assertFalse(splash.isAppVersionLower("1.3", "1.2.9"))
        // Equal versions are not lower.
        assertFalse(splash.isAppVersionLower("1.0", "1.0"))
    }
}
