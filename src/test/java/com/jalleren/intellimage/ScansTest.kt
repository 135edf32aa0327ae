/*
 * A single test of the scan screens. It opens scan 3 from the list of scans and checks that the
 * scan shows every page of other users' pictures plus the user's own, each exactly once. Then it
 * adds two pictures through the add button. After each upload it reloads the expected ids from the
 * server and waits for the list to match and stay matched.
 */
package com.jalleren.intellimage

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalleren.intellimage.view.PouyeshActivity
import com.jalleren.intellimage.view.PouyeshListActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class ScansTest : PictureScreenTest() {

    @Test
    fun scanListOpensScanPicturesAndAPictureIsAdded() {
        val token = signIn()
        val other = otherUser()
        repeat(13) { upload(other, scan = 3) } // more than one page
        val mine = upload(token, scan = 3)
        val list = launch(PouyeshListActivity::class.java)
        waitFor { list.binding.pouyeshListRecycler.adapter != null }
        val scans = call("GET", "scans/list", token).asJsonArray.map { it.asJsonObject["id"].asInt }
        // The list screen must show as many rows as the server lists scans.
        assertEquals(scans.size, list.binding.pouyeshListRecycler.adapter!!.itemCount)
        row(list.binding.pouyeshListRecycler, scans.indexOf(3)).performClick()
        val scan = follow(list, PouyeshActivity::class.java)

        // Every page of the other users' pictures of the scan, then the user's own ones: each
        // picture once.
        val others = ids("scans/3/files", token)
        // own is a var because each upload below changes it.
        var own = ids("files/list?scan=3", token)
        waitForList((others + own).sorted()) { shown(scan.allFiles) }
        // The user's picture must appear once, even though the scan's listing and the user's own
        // listing are both loaded.
        assertEquals(1, shown(scan.allFiles).count { it == mine })
        assertEquals(others.size + own.size, scan.findViewById<RecyclerView>(R.id.pouyeshRecycler)!!.adapter!!.itemCount)

        // Two pictures added in a row: each upload reloads the list once.
        repeat(2) {
            scan.findViewById<View>(R.id.AddImageFAB)!!.performClick()
            pickImage(scan)
            // The server is asked until it holds one more own picture, and only then is own read
            // again.
            waitFor { ids("files/list?scan=3", token).size == own.size + 1 }
            own = ids("files/list?scan=3", token)
            waitForList((others + own).sorted()) { shown(scan.allFiles) }
        }
    }
}
