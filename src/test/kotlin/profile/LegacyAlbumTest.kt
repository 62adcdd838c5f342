package profile

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import bm.PhotoAdapter
import com.km.solrivo.R
import com.quavovo.solrivo.activity.AlbumGridActivity
import com.quavovo.solrivo.activity.UserInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import session.UserSession
import start.StartTest
import start.drainStarted
import start.launchStarted
import start.waitFor

/** Job: the legacy profile editor's album (UserInfoActivity, AlbumGridActivity): the pictures follow the camera tile, and those picked in edit mode are deleted. */
class LegacyAlbumTest : StartTest() {
    @Test
    fun thePicturesPickedInEditModeAreDeleted() {
        logInNewAccount()
        val me = UserSession.getUid()
        val (a, b) = listOf("a", "b").map { server.store().addPhoto(me, "https://img.solrivo.test/$it.png") }
        startAndFollow()
        drainStarted()

        app.startActivity(Intent(app, UserInfoActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        launchStarted(UserInfoActivity::class.java).findViewById<View>(R.id.includeUserAlbum)!!.performClick()
        val album = launchStarted(AlbumGridActivity::class.java)
        val grid = album.findViewById<RecyclerView>(R.id.recyclerView)!!
        val photos = (grid.adapter as PhotoAdapter).items
        assertTrue(waitFor(10) { photos.map { it.id } == listOf(0, a.id, b.id) })

        album.getToolbar().findViewById<View>(R.id.done_menu_id)!!.performClick()
        assertTrue(waitFor(5) { grid.findViewHolderForAdapterPosition(0) != null })
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        album.findViewById<View>(R.id.iv_delete_pic)!!.performClick()

        assertTrue(waitFor(10) { photos.map { it.id } == listOf(b.id) })
        assertEquals(listOf(b.id), server.store().photosOf(me).map { it.id })
    }
}
