// Stand-in for the device's picture store (MediaStore), which Robolectric does not have: the map
// and stream snapshots save their pictures through it. The host (StartApp) and the tests' base
// (AppTest) register it under MediaStore.AUTHORITY.
package stubhost

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/**
 * Each inserted picture is kept in memory, written and read through the app's content resolver.
 */
class PictureStore : ContentProvider() {
    private var rows = 0

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = Uri.withAppendedPath(uri, "${++rows}")
        val bytes = ByteArrayOutputStream()
        shadowOf(context!!.contentResolver).registerOutputStream(row, bytes)
        shadowOf(context!!.contentResolver).registerInputStreamSupplier(row) { ByteArrayInputStream(bytes.toByteArray()) }
        return row
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 1

    override fun getType(uri: Uri) = "image/png"

    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
}
