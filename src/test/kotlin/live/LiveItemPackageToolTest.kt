package live

import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertTrue
import org.junit.Test
import start.Host
import start.click
import start.findView
import start.texts

/** The viewer's "My pack" tool opens the room's item package: the decorations by kind, each tab named. */
class LiveItemPackageToolTest : InLiveRoomTest() {
    @Test
    fun myPackShowsTheDecorationKinds() {
        enterLiveRoom()
        val bar = room.findViewById<View>(com.km.live.R.id.compose_view_game_play_bar)!!
        (findView(bar) { it is ViewRootForTest } as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .last { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        click(dialogRoot("RoomSideToolPanelDialogFragment"), room.getString(com.km.core.R.string.my_pack))
        Host.idle(2)
        val pack = texts(dialogRoot("ItemPackageDialogFragment"))
        val kinds = listOf(com.km.core.R.string.item_user_card_pendant, com.km.core.R.string.fantastic_nick, com.km.core.R.string.room_pendant).map { room.getString(it) }
        assertTrue(pack.toString(), pack.containsAll(kinds))
    }
}
