/*
 * Drives the login screen against the stub server. A phone number asks for a code, and the code's
 * countdown is run out on Robolectric's clock. A new code is then asked for and submitted, and the
 * stored user is checked against the server's profile. A java.util.logging handler on OkHttp's
 * logger collects the client's log lines for the whole flow, to check that the submit went over
 * https and that no line holds the code, phone or token. A second test refuses a short number
 * before any code is issued.
 */
package com.jalleren.intellimage

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.jalleren.intellimage.view.LoginActivity
import com.jalleren.intellimage.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import okhttp3.OkHttpClient
import stubserver.StubServer

class LoginTest : AppTest() {

    @Test
    fun phoneThenIssuedCodeStoresUserAndOpensMain() {
        val phone = newPhone()
        // What the app's client logs (OkHttp logs through java.util.logging off a device).
        val logged = mutableListOf<String>()
        // publish can be called from OkHttp's threads, so the list is guarded.
        val log = object : Handler() {
            override fun publish(record: LogRecord) { synchronized(logged) { logged += record.message } }
            override fun flush() {}
            override fun close() {}
        }
        // The handler is added before launch, so the first request is already captured.
        Logger.getLogger(OkHttpClient::class.java.name).addHandler(log)
        val login = launch(LoginActivity::class.java)
        val field = login.requireViewById<EditText>(R.id.editTextPhone)
        val rules = login.requireViewById<CheckBox>(R.id.checkBox2)
        // The code is asked for by checking that the rules checkbox becomes visible.
        val askForCode = {
            // The app adds the leading 0 itself.
            field.setText(phone.substring(1))
            login.requireViewById<View>(R.id.LoginButton).performClick()
            waitFor { rules.visibility == View.VISIBLE }
        }
        askForCode()

        // The code's two minutes run out. A tick that comes late (as on a device) puts every later
        // tick off the whole second; the warning shows once, at the tick that reaches 20 seconds.
        val toasts = ShadowToast.shownToastCount()
        // Moving the clock 1105 ms ahead without running the looper makes the next tick late.
        // After 99.5 s more, 100.605 s have passed, leaving about 19.4 s of 120, so the 20-second
        // tick has fired exactly once.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1105))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(99_500))
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        assertEquals("۲۰ ثانیه تا انقضا کد", ShadowToast.getTextOfLatestToast())
        // The remaining twenty seconds end the countdown: a second toast shows and the rules
        // checkbox is hidden again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        assertEquals(toasts + 2, ShadowToast.shownToastCount())
        assertEquals("کد ارسالی انقضا یافت", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, rules.visibility)
        askForCode()

        // The stub server hands out the code it last issued for this phone.
        val code = StubServer.lastOtp(phone)
        field.setText(code)
        login.requireViewById<View>(R.id.LoginButton).performClick()
        // With the rules unchecked, the click is refused at once and no activity is started.
        assertEquals("لطفا ابتدا با قوانین ما موافقت فرمایید", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(login).peekNextStartedActivity())

        rules.isChecked = true
        login.requireViewById<View>(R.id.LoginButton).performClick()
        // The wait ends only when Main has been started and the user row with its token is stored.
        waitFor { shadowOf(login).peekNextStartedActivity() != null && storedToken() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
        assertTrue(login.isFinishing)
        // The stored token is accepted by the server, and its profile carries the same phone.
        assertEquals(phone, call("GET", "profile/index", storedToken()).asJsonObject["cellphone"].asString)

        // The code went over TLS, and the log holds neither the code, the phone nor the token.
        Logger.getLogger(OkHttpClient::class.java.name).removeHandler(log)
        assertTrue(logged.any { it.startsWith("--> POST https://api-host.example/api/auth/otp/submit") })
        val secrets = listOf(code!!, phone, storedToken()!!)
        // Comparing against an empty list puts any offending log lines in the failure message.
        assertEquals(emptyList<String>(), logged.filter { line -> secrets.any { it in line } })
    }

    @Test
    fun shortPhoneIsRefused() {
        val login = launch(LoginActivity::class.java)
        login.requireViewById<EditText>(R.id.editTextPhone).setText("912345")
        login.requireViewById<View>(R.id.LoginButton).performClick()
        assertEquals("فرمت شماره همراه صحیح نمیباشد", ShadowToast.getTextOfLatestToast())
        // No code was issued for the number with its leading 0, so the refusal happened before any
        // request.
        assertNull(StubServer.lastOtp("0912345"))
        assertEquals(View.GONE, login.requireViewById<View>(R.id.checkBox2).visibility)
    }

    /**
     * hasUsers may return null, which counts as no user; the token is read only when a row exists.
     */
    private fun storedToken(): String? = withDao { if ((it.hasUsers() ?: 0) > 0) it.getUserToken() else null }
}
