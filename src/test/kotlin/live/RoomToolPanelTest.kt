package live

import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertTrue
import org.junit.Test
import start.click
import start.findView
import start.texts

/**
 * The bottom bar's "more" button (its last icon) opens the room's side tool panel with the viewer's tools;
 * its Message tool opens the private chats inside the room (LiveImChatDialog, needs the join time).
 */
class RoomToolPanelTest : InLiveRoomTest() {
    @Test
    fun theMoreButtonsMessageToolOpensThePrivateChatsInTheRoom() {
        enterLiveRoom()
        val bar = room.findViewById<ViewGroup>(com.km.live.R.id.compose_view_game_play_bar)!!
        val owner = findView(bar) { it is ViewRootForTest } as ViewRootForTest
        owner.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .last { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        val panel = dialogRoot("RoomSideToolPanelDialogFragment")
        assertTrue(texts(panel).toString(), texts(panel).containsAll(listOf("Share", "Live report", "Message")))

        click(panel, "Message")
        val chats = dialogRoot("LiveImChatDialog")
        assertTrue(texts(chats).toString(), "Live session" in texts(chats))
    }
}
