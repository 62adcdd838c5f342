package voiceroom

import com.quavovo.solrivo.activity.TranslucentWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import start.openVoiceRoomMore
import start.enterVoiceRoom
import start.Host
import start.StartTest
import start.click
import start.drainStarted
import stub.backend.Store

/** The voice room's "more" (tool bar) > Task opens the room tasks page (H5 roomTask) over the room, for this voice room. */
class VoiceRoomTaskToolTest : StartTest() {
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    @Test
    fun theTaskToolOpensTheRoomTasksOfThisRoom() {
        logInNewAccount()
        startAndFollow()
        val owner = server.store().createAccount(0)
        server.store().addRoom(Store.Room(owner.uid, owner.uid, "Evening talk", 1, "").apply { living = true })
        val room = enterVoiceRoom(owner.uid)
        drainStarted()
        click(openVoiceRoomMore(room), room.getString(com.km.core.R.string.task))
        Host.idle(2)
        val page = shadowOf(app).nextStartedActivity!!
        assertEquals(TranslucentWebViewActivity::class.java.name, page.component?.className)
        val url = page.getStringExtra("base_webview_url")!!
        assertTrue(url, url.contains("/roomTask/") && url.contains("rid=${owner.uid}") && url.contains("mode=1"))
    }
}
