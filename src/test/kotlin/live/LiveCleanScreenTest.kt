package live

import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Test
import start.Host
import start.click
import start.findView

/** The viewer's "clear screen" tool hides the room's overlays (chat, bars) and shows the exit button, whose tap brings them back. */
class LiveCleanScreenTest : InLiveRoomTest() {
    @Test
    fun clearScreenHidesTheOverlaysUntilItsExitIsTapped() {
        enterLiveRoom()
        val bar = room.findViewById<View>(com.km.live.R.id.compose_view_game_play_bar)!!
        (findView(bar) { it is ViewRootForTest } as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .last { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        click(dialogRoot("RoomSideToolPanelDialogFragment"), room.getString(com.km.core.R.string.live_clear_screen))
        Host.idle(1)
        val chat = findView(room.window.decorView) { it is com.km.live.view.LiveRoomMsgView }!!
        val exit = room.findViewById<View>(com.km.live.R.id.exitScreen)!!
        assertEquals(View.GONE, chat.visibility)
        assertEquals(View.VISIBLE, exit.visibility)

        exit.performClick()
        Host.idle(1)
        assertEquals(View.VISIBLE, chat.visibility)
        assertEquals(View.GONE, exit.visibility)
    }
}
