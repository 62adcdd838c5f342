package profile

import android.widget.TextView
import app.navigation.openAlbums
import com.km.solrivo.R
import com.quavovo.solrivo.activity.AlbumDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import start.StartTest
import start.drainStarted
import start.launchStarted

/** Job: view photos full screen: opening a user's album at its second photo shows the pager there with "2/3". */
class AlbumViewerTest : StartTest() {
    @Test
    fun theAlbumOpensAtTheTappedPhoto() {
        logInNewAccount()
        startAndFollow()
        drainStarted()
        val photos = listOf("https://img.solrivo.test/a.jpg", "https://img.solrivo.test/b.jpg", "https://img.solrivo.test/c.jpg")
        app.openAlbums(photos, 100002, 1)
        val viewer = launchStarted(AlbumDetailActivity::class.java, 2)
        assertFalse(viewer.isFinishing)
        assertEquals("2/3", viewer.findViewById<TextView>(R.id.tvIndex)!!.text.toString())
        assertEquals(1, viewer.findViewById<androidx.viewpager.widget.ViewPager>(R.id.pager)!!.currentItem)
    }
}
