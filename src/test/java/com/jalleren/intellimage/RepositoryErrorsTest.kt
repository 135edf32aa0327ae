/*
 * Each test runs one Repository request with runBlocking and reads the ApiException kind from the
 * returned Result.Error. A refused token gives HttpError with its code and body, a closed port
 * gives NetworkError wrapping an IOException, and an answer that does not parse gives
 * UnexpectedError. The Repository is built on the app's own Retrofit chain and on a fresh
 * in-memory Room database. The last test plants a database file that Room refuses. It then
 * collects any uncaught exception on the main thread while two screens that look up the token are
 * launched.
 */
package com.jalleren.intellimage

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import com.example.tagaipic.di.NetworkModule
import com.google.gson.JsonObject
import com.jalleren.intellimage.data.api.ApiException
import com.jalleren.intellimage.data.api.Repository
import com.jalleren.intellimage.data.api.Result
import com.jalleren.intellimage.data.api.SimpleResponse
import com.jalleren.intellimage.data.api.entities.MapPostCoordinate
import com.jalleren.intellimage.data.api.entities.UserAssetsItem
import com.jalleren.intellimage.data.database.DataBase
import com.jalleren.intellimage.view.EventListActivity
import com.jalleren.intellimage.view.LabelingActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import java.io.IOException

/** Repository's mapping of failures, with the Retrofit service the app builds (NetworkModule). */
class RepositoryErrorsTest : AppTest() {

    @Test
    fun non2xxStatusIsHttpError() {
        // A token the server does not know gives a 401, and the body carries "Unauthenticated".
        val error = error { repository(appRetrofit()).getProfile("Bearer not-a-token") }
        assertTrue(error is ApiException.HttpError)
        assertEquals(401, (error as ApiException.HttpError).code)
        assertTrue(error.errorBody!!.contains("Unauthenticated"))
    }

    @Test
    fun networkFailureIsNetworkError() {
        // Nothing listens on this port of this machine.
        val closed = appRetrofit().newBuilder().baseUrl("http://api-host.example:9/api/").build()
        // A valid token is used, so only the closed port can cause the failure.
        val token = signIn()
        val error = error { repository(closed).getEventList("Bearer $token") }
        assertTrue(error is ApiException.NetworkError)
        assertTrue(error.cause is IOException)
    }

    @Test
    fun bodyThatDoesNotParseIsUnexpectedError() {
        val token = signIn()
        // The test takes the id of the first label in the unfiltered listing.
        val label = call("GET", "labels?name=", token).asJsonArray[0].asJsonObject["id"].asInt
        val file = upload(token, type = "2")
        // A picture's rectangle, not a map area: the server answers with the label object, which
        // is not the string that postMapLabel reads.
        val rect = JsonObject().apply { listOf("x1", "x2", "x3", "x4", "y1", "y2", "y3", "y4").forEach { addProperty(it, "1") } }
        val error = error { repository(appRetrofit()).postMapLabel("Bearer $token", MapPostCoordinate(rect, file, label)) }
        assertTrue(error is ApiException.UnexpectedError)
    }

    @Test
    fun tokenLookupThatThrowsCrashesNoScreen() {
        // A stored database of another build: Room refuses to open it, so each token lookup throws.
        val app = RuntimeEnvironment.getApplication()
        // The parent folder is created first so that openOrCreateDatabase can create the file.
        val file = app.getDatabasePath("intellimage_database").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            // Room reads its schema's identity hash from this table's row, and the value stored
            // here is not the app's.
            it.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY, identity_hash TEXT)")
            it.execSQL("INSERT INTO room_master_table VALUES (42, 'another build')")
            it.version = 2
        }
        val crashes = mutableListOf<Throwable>()
        val main = Thread.currentThread()
        val handler = main.uncaughtExceptionHandler
        // Uncaught exceptions on the main thread are collected instead of ending the run. The old
        // handler is put back in finally.
        main.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> crashes += e }
        try {
            launch(EventListActivity::class.java)
            val item = UserAssetsItem("", "", 1, null, null, "/storage/p.png", "/storage/p.png")
            launch(LabelingActivity::class.java, Intent(app, LabelingActivity::class.java).putExtra("item_data", item))
            // A second of running gives the token lookups time to fail and post their results.
            runFor(1000)
        } finally {
            main.uncaughtExceptionHandler = handler
        }
        // The empty list is compared, not a count, so any crash is printed in the failure message.
        assertEquals(emptyList<Throwable>(), crashes)
    }

    /**
     * The test builds the same client and Retrofit chain the app gets from NetworkModule.
     */
    private fun appRetrofit(): Retrofit =
        NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(NetworkModule.provideHttpClient()))

    private fun repository(retrofit: Retrofit): Repository {
        // The in-memory database leaves the database file on disk untouched.
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), DataBase::class.java).build()
        return Repository(NetworkModule.provideRemoteService(retrofit), db.dao())
    }

    /**
     * If the request succeeds, the cast throws ClassCastException, and the test fails.
     */
    private fun error(request: suspend () -> SimpleResponse<*>): ApiException =
        (runBlocking { request() }.data as Result.Error).exception
}
