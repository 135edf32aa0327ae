package com.jalleren.intellimage

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jalleren.intellimage.data.database.Dao
import com.jalleren.intellimage.data.database.DataBase
import com.jalleren.intellimage.data.database.entities.UserProfile
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubhost.PictureStore
import stubserver.StubServer
import java.io.File
import java.io.ByteArrayOutputStream
import java.util.concurrent.atomic.AtomicInteger

/**
 * Base of the job tests: the app runs under Robolectric with its own Hilt wiring, Room database and
 * Retrofit service, against the stand-in server (stubs/server) that the same setting as the README's
 * start points it at (stubs/hosts).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    private val client = OkHttpClient()
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun startServer() {
        StubServer.start()
        Robolectric.setupContentProvider(PictureStore::class.java, MediaStore.AUTHORITY)
    }

    @org.junit.After
    fun closeScreens() {
        // Destroyed screens stop observing uploads, so later tests don't get their events.
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    /** Starts an activity as the system would, and keeps it to close after the test. */
    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T {
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers.add(controller)
        return controller.get()
    }

    /** Takes [activity] to the background and back, as leaving the app and returning does. */
    fun leaveAndReturn(activity: Activity) {
        controllers.first { it.get() === activity }.pause().stop().restart().resume()
    }

    /** Recreates [activity] as a turn of the screen does; returns the new one. */
    fun recreate(activity: Activity): Activity = controllers.first { it.get() === activity }.recreate().get()

    /** Opens the activity that [from] started last, which must be of [type]. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        val next = shadowOf(from).nextStartedActivity
        check(next?.component?.className == type.name) { "expected ${type.simpleName}, got $next" }
        return launch(type, next)
    }

    /**
     * Runs the main looper while real time passes (the server answers on its own threads) until
     * [done] holds.
     */
    fun waitFor(seconds: Int = 15, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** Runs the main looper while [millis] of real time pass, so that late answers come. */
    fun runFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        waitFor { System.currentTimeMillis() > end }
    }

    /**
     * Signs a new phone in with the server and stores the user as LoginActivity does; returns the
     * token.
     */
    fun signIn(phone: String = newPhone()): String {
        val user = submitOtp(phone)
        val u = user["user"].asJsonObject
        val token = user["token"].asString
        withDao {
            it.insertUser(
                UserProfile(
                    0, u.text("name"), u.text("card_number"), u.text("image"), u.text("cellphone"),
                    u["balance"].asInt, u["files_count"].asInt, u["file_labels_count"].asInt,
                    u["verified_file_labels_count"].asInt, token
                )
            )
        }
        return token
    }

    /** Runs [block] on the app's Room database, the one its screens store the user in. */
    fun <T> withDao(block: suspend (Dao) -> T): T {
        val db = Room.databaseBuilder(
            RuntimeEnvironment.getApplication(), DataBase::class.java, "intellimage_database"
        ).build()
        try {
            return runBlocking { block(db.dao()) }
        } finally {
            db.close()
        }
    }

    /** Uploads a picture as the app does (multipart files/store); returns the new file's id. */
    fun upload(token: String, scan: Int? = null, event: Int? = null, type: String = "1", width: Int = 8, height: Int = 6): Int {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", "p.png", png(width, height).toRequestBody("image/png".toMediaType()))
            .addFormDataPart("type", type)
        scan?.let { body.addFormDataPart("scan", it.toString()) }
        event?.let { body.addFormDataPart("event", it.toString()) }
        return call("POST", "files/store", token, body.build()).asJsonObject["id"].asInt
    }

    /** A blank picture as PNG bytes. */
    fun png(width: Int, height: Int): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    /** Asks the server for a code for [phone] and submits it; returns the answer. */
    fun submitOtp(phone: String): JsonObject {
        call("POST", "auth/otp/request", null, FormBody.Builder().add("cellphone", phone)
            .add("captcha", "abc123xyz456").build())
        val body = FormBody.Builder().add("cellphone", phone).add("otp", StubServer.lastOtp(phone)).build()
        return call("POST", "auth/otp/submit", null, body).asJsonObject
    }

    /** A request to the server's API as the app makes it; returns the JSON answer. */
    fun call(method: String, path: String, token: String?, body: RequestBody? = null): JsonElement {
        val request = Request.Builder().url("http://api-host.example/api/$path")
            .method(method, body ?: if (method == "GET") null else "{}".toRequestBody(JSON))
        if (token != null) request.header("Authorization", "Bearer $token")
        client.newCall(request.build()).execute().use {
            check(it.isSuccessful) { "$method $path: ${it.code}" }
            return Gson().fromJson(it.body!!.string(), JsonElement::class.java)
        }
    }

    fun json(value: Any): RequestBody = Gson().toJson(value).toRequestBody(JSON)

    /** A list the server holds, by its field name (for what no API call shows or changes). */
    @Suppress("UNCHECKED_CAST")
    fun serverList(name: String): MutableList<JsonObject> {
        val api = StubServer::class.java.getDeclaredField("api").apply { isAccessible = true }.get(StubServer.start())
        return api.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(api) as MutableList<JsonObject>
    }

    /**
     * Answers the image pick that [activity] started (ImagePicker) with a small picture file, as
     * the picker does, or [fromStore] with a picture of the picture store's files table
     * (content://media/external/file/n).
     */
    fun pickImage(activity: Activity, fromStore: Boolean = false) {
        val pick = shadowOf(activity).nextStartedActivityForResult
        checkNotNull(pick) { "no image pick started" }
        val picture = if (fromStore) {
            activity.contentResolver.insert(MediaStore.Files.getContentUri("external"), ContentValues())!!
                .also { uri -> activity.contentResolver.openOutputStream(uri)!!.use { it.write(png(40, 30)) } }
        } else {
            Uri.fromFile(File(activity.cacheDir, "picked-${counter.incrementAndGet()}.png").apply { writeBytes(png(40, 30)) })
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture))
    }

    /** Waits until [view] shows its picture instead of the 48-px loading placeholder. */
    fun waitForPicture(view: ImageView) = waitFor { view.width > 0 && (view.drawable?.intrinsicWidth ?: 0) > 48 }

    /** The rectangles that [view] draws, in view pixels. */
    fun drawnBoxes(view: View): List<RectF> {
        val boxes = mutableListOf<RectF>()
        view.draw(object : Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)) {
            override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) {
                boxes += RectF(left, top, right, bottom)
            }
        })
        return boxes
    }

    /** Every text that [root] shows. */
    fun texts(root: View): List<String> {
        if (root.visibility != View.VISIBLE) return emptyList()
        val own = if (root is TextView) listOf(root.text.toString()) else emptyList()
        return own + if (root is ViewGroup) (0 until root.childCount).flatMap { texts(root.getChildAt(it)) } else emptyList()
    }

    private fun JsonObject.text(name: String) = get(name)?.takeIf { !it.isJsonNull }?.asString

    companion object {
        private val JSON = "application/json".toMediaType()
        private val counter = AtomicInteger()

        /** A phone number the server hasn't seen in this run. */
        fun newPhone() = "09" + (100000000 + (System.nanoTime() / 1000 + counter.incrementAndGet()) % 900000000)
    }
}
