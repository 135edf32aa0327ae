package com.jalleren.intellimage

import com.jalleren.intellimage.view.MyFilesActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class MyFilesTest : PictureScreenTest() {

    @Test
    fun myPicturesShowOnAllPagesAndAPictureIsAdded() {
        val token = signIn()
        val mine = List(13) { upload(token) }
        upload(otherUser())
        val screen = launch(MyFilesActivity::class.java)
        waitFor { shown(screen.assetsList) == mine.sorted() }
        assertEquals(13, screen.binding.eventParticipateRecycler.adapter!!.itemCount)

        // Two pictures added in a row: each upload reloads the list once. The second comes from the
        // picture store, as a content uri with the word "file" in its path.
        for (count in 14..15) {
            screen.binding.AddImageFAB.performClick()
            pickImage(screen, fromStore = count == 15)
            waitFor { ids("files/list", token).size == count }
            waitForList(ids("files/list", token).sorted()) { shown(screen.assetsList) }
        }
    }

    @Test
    fun onlyAFullPageAsksForTheNextPage() {
        val token = signIn()
        // pictures on the server -> the page the screen asked for last
        for ((count, lastPage) in listOf(11 to 1, 12 to 2, 24 to 3)) {
            repeat(count - ids("files/list", token).size) { upload(token) }
            val screen = launch(MyFilesActivity::class.java)
            waitFor { screen.assetsList?.size == count }
            assertEquals("$count pictures", lastPage, screen.pageNumber)
        }
    }
}
