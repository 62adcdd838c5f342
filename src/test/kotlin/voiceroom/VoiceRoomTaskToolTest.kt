package voiceroom

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.fragment.app.DialogFragment
import app.liveroom.LiveRoomController
import com.km.core.function.chat.ChatRoomActivity
import com.quavovo.solrivo.activity.TranslucentWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest
import start.click
import start.drainStarted
import start.findView
import start.launchStarted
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
        LiveRoomController.enterRoom(owner.uid)
        Host.idle(3)
        val room = launchStarted(ChatRoomActivity::class.java)
        drainStarted()
        // the bottom tool bar's icons, left to right: ..., more, red packet, gift
        val root = findView(room.window.decorView) { it is ViewRootForTest } as ViewRootForTest
        root.measureAndLayoutForTest()
        val bottom = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .filter { it.config.contains(SemanticsActions.OnClick) }
            .let { nodes -> val y = nodes.maxOf { it.boundsInRoot.bottom }; nodes.filter { y - it.boundsInRoot.bottom < 20 * it.layoutInfo.density.density } }
            .sortedBy { it.boundsInRoot.left }
        bottom[bottom.size - 3].config[SemanticsActions.OnClick].action!!.invoke()
        Host.idle(2)
        val panel = room.supportFragmentManager.findFragmentByTag("RoomSideToolPanelDialogFragment") as DialogFragment
        click(panel.dialog?.window?.decorView ?: panel.requireView(), room.getString(com.km.core.R.string.task))
        Host.idle(2)
        val page = shadowOf(app).nextStartedActivity!!
        assertEquals(TranslucentWebViewActivity::class.java.name, page.component?.className)
        val url = page.getStringExtra("base_webview_url")!!
        assertTrue(url, url.contains("/roomTask/") && url.contains("rid=${owner.uid}") && url.contains("mode=1"))
    }
}
