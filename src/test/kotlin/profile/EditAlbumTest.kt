package profile

import androidx.lifecycle.ViewModelProvider
import app.navigation.navTo
import com.quavovo.solrivo.function.user_page.album.EditAlbumActivity
import com.quavovo.solrivo.function.user_page.album.EditAlbumViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import session.UserSession
import start.StartTest
import start.drainStarted
import start.launchStarted
import start.waitFor

/** Job: edit one's album (/edit_album): the pictures are listed, one is deleted, the rest reordered and saved. */
class EditAlbumTest : StartTest() {
    @Test
    fun aPictureIsDeletedAndTheNewOrderIsSaved() {
        logInNewAccount()
        val me = UserSession.getUid()
        val (a, b, c) = listOf("a", "b", "c").map { server.store().addPhoto(me, "https://img.solrivo.test/$it.png") }
        startAndFollow()
        drainStarted()

        navTo(app, "/edit_album")
        val model = ViewModelProvider(launchStarted(EditAlbumActivity::class.java))[EditAlbumViewModel::class.java]
        assertTrue(waitFor(10) { model.state.photoList.map { it.id } == listOf(a.id, b.id, c.id) })

        model.deletePhoto(model.state.photoList[1])
        assertTrue(waitFor(10) { model.state.statusText == null && model.state.photoList.size == 2 })
        model.setUploadLimit(0, 1)
        model.saveAlbum()
        assertTrue(waitFor(10) { model.state.statusText == null })

        val album = server.store().photosOf(me).sortedBy { it.sort }.map { it.id }
        assertEquals(listOf(c.id, a.id), album)
    }
}
