package live

import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import start.Host
import start.drainStarted
import start.findView
import stub.backend.Store

/** The viewer's tool panel shows the mall entry the room's banner (Banner.getList, pos 1024) gives; tapping it opens the dress-up mall. */
class LiveMallToolTest : InLiveRoomTest() {
    @Test
    fun theMallEntryOpensTheDressUpMall() {
        enterLiveRoom {
            server.store().addBanner(Store.Placement.LIST).apply { pos = 1024; title = "Mall"; url = "app://dressupMall" }
        }
        val bar = room.findViewById<View>(com.km.live.R.id.compose_view_game_play_bar)!!
        (findView(bar) { it is ViewRootForTest } as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .last { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        val panel = dialogRoot("RoomSideToolPanelDialogFragment")
        drainStarted()
        // the dress panel's first entry is the mall banner (an image), before "My pack"
        Host.idle(2)
        (findView(panel) { it is ViewRootForTest } as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .minBy { it.boundsInRoot.top * 10000 + it.boundsInRoot.left }.config[SemanticsActions.OnClick].action!!.invoke()
        Host.idle(2)
        assertEquals("com.km.core.function.dress_up_mall.DressUpMallActivity", shadowOf(app).nextStartedActivity?.component?.className)
    }
}
