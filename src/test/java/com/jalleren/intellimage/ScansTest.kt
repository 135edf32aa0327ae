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
        upload(token, scan = 3)
        val list = launch(PouyeshListActivity::class.java)
        waitFor { list.binding.pouyeshListRecycler.adapter != null }
        val scans = call("GET", "scans/list", token).asJsonArray.map { it.asJsonObject["id"].asInt }
        assertEquals(scans.size, list.binding.pouyeshListRecycler.adapter!!.itemCount)
        row(list.binding.pouyeshListRecycler, scans.indexOf(3)).performClick()
        val scan = follow(list, PouyeshActivity::class.java)

        // Every page of the scan's pictures (all users), then the user's own pictures of the scan
        // (so the user's own picture shows in both parts).
        val own = ids("files/list?scan=3", token)
        val expected = ids("scans/3/files", token) + own
        waitFor { shown(scan.allFiles) == expected.sorted() }
        assertEquals(expected.size, scan.findViewById<RecyclerView>(R.id.pouyeshRecycler)!!.adapter!!.itemCount)

        scan.findViewById<View>(R.id.AddImageFAB)!!.performClick()
        pickImage(scan)
        waitFor { ids("files/list?scan=3", token).size == own.size + 1 }
        val added = ids("files/list?scan=3", token).first()
        waitFor { added in shown(scan.allFiles) }
    }
}
