/*
 * Tests of the profile tab in MainActivity. The fields shown are compared with the server's
 * profile, after the digits are turned into Persian ones. Saving is done through the edit dialog,
 * and an empty name must leave the server unchanged. The tests also cover uploading a new picture
 * and signing out, which must return to login with no user stored. openProfile reaches the tab
 * through the bottom navigation, edit fills and confirms the dialog, and profile reads the
 * server's current values.
 */
package com.jalleren.intellimage

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.jalleren.intellimage.utills.convertToPersianNumbers
import com.jalleren.intellimage.view.LoginActivity
import com.jalleren.intellimage.view.MainActivity
import com.jalleren.intellimage.view.ProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ProfileTest : AppTest() {

    @Test
    fun profileShownFromServer() {
        val token = signIn()
        // The test sets known values on the server before the screen opens, so the expected text
        // is fixed.
        call("POST", "profile/update", token, json(mapOf("name" to "Sara", "card_number" to "6037990000000001")))
        val p = call("GET", "profile/index", token).asJsonObject
        val b = openProfile().binding
        waitFor { b.userName.text.toString() == "Sara" }
        // The screen shows the digits in Persian, so the expected strings go through the same
        // convertToPersianNumbers the app uses.
        assertEquals(convertToPersianNumbers("6037990000000001"), b.cardNumberTV.text.toString())
        assertEquals(convertToPersianNumbers(p["cellphone"].asString), b.userPhoneNumber.text.toString())
        assertEquals(convertToPersianNumbers(p["files_count"].asString), b.fileCountTV.text.toString())
        assertEquals(convertToPersianNumbers(p["file_labels_count"].asString), b.labelCountTV.text.toString())
        assertEquals(convertToPersianNumbers(p["balance"].asString), b.balanceAmountTV.text.toString())
    }

    @Test
    fun editedThroughDialogAndEmptyNameRefused() {
        val token = signIn()
        call("POST", "profile/update", token, json(mapOf("name" to "Sara", "card_number" to "6037990000000001")))
        val profile = openProfile()
        waitFor { profile.binding.userName.text.toString() == "Sara" }

        // The empty name is typed together with a new card number. After a second, the old card
        // number on the server shows that the whole save was refused, and not only the name.
        edit(profile, "", "6037990000000002")
        runFor(1000)
        assertEquals("6037990000000001", profile(token)["card_number"].asString)

        edit(profile, "Reza", "6037990000000003")
        // The test waits first on the server, then checks the card once, then waits for the screen
        // to show the new name.
        waitFor { profile(token)["name"].asString == "Reza" }
        assertEquals("6037990000000003", profile(token)["card_number"].asString)
        waitFor { profile.binding.userName.text.toString() == "Reza" }
    }

    @Test
    fun newPictureUploaded() {
        val token = signIn()
        // A new user starts with an empty image. After the upload, the server path starts with
        // "/storage/".
        assertEquals("", profile(token)["image"].asString)
        val profile = openProfile()
        waitFor { profile.binding.userPhoneNumber.text.isNotEmpty() }
        profile.binding.userProfilePic.performClick()
        // pickImage is handed the activity that hosts the fragment.
        pickImage(profile.requireActivity())
        waitFor { profile(token)["image"].asString.startsWith("/storage/") }
    }

    @Test
    fun signOutReturnsToLoginWithoutStoredUser() {
        val token = signIn()
        val profile = openProfile()
        waitFor { profile.binding.userPhoneNumber.text.isNotEmpty() }
        val main = profile.requireActivity()
        profile.binding.LogOutButton.performClick()
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        follow(main, LoginActivity::class.java)
        assertTrue(main.isFinishing)
        // A count of 0 means sign-out removed the stored user from the local database.
        assertEquals(0, withDao { it.hasUsers() })
        // The old token must now be refused by the server, so the call has to throw.
        assertTrue(runCatching { call("GET", "profile/index", token) }.isFailure)
    }

    private fun openProfile(): ProfileFragment {
        val main = launch(MainActivity::class.java)
        // Selecting the item moves the navigation, and the main looper has to be idled before the
        // new fragment exists.
        main.requireViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.nav_profile
        shadowOf(Looper.getMainLooper()).idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        // In a NavHostFragment the shown destination is the primaryNavigationFragment of its child
        // manager.
        return host.childFragmentManager.primaryNavigationFragment as ProfileFragment
    }

    /** Opens EditProfileDialog, waits for its fields to be filled from the server, and saves. */
    private fun edit(profile: ProfileFragment, name: String, card: String) {
        profile.binding.editProfile.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val nameField = dialog.requireViewById<EditText>(R.id.userNameET)
        // The dialog fills its fields from the server after it opens. The test waits until the
        // name matches the screen, so that a late fill cannot overwrite the values typed next.
        waitFor { nameField.text.toString() == profile.binding.userName.text.toString() }
        nameField.setText(name)
        dialog.requireViewById<EditText>(R.id.cardNumberTV).setText(card)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs the positive button's work on the main looper before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun profile(token: String): JsonObject = call("GET", "profile/index", token).asJsonObject
}
