package live

import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.quavovo.solrivo.activity.TranslucentWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import start.Host
import start.click
import start.drainStarted
import start.findView

/** The viewer's "Task" tool opens the room tasks page (H5 roomTask) over the room, for this room. */
class LiveRoomTaskToolTest : InLiveRoomTest() {
    @Test
    fun theTaskToolOpensTheRoomTasksOfThisRoom() {
        enterLiveRoom()
        val bar = room.findViewById<View>(com.km.live.R.id.compose_view_game_play_bar)!!
        (findView(bar) { it is ViewRootForTest } as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .last { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        drainStarted()
        click(dialogRoot("RoomSideToolPanelDialogFragment"), room.getString(com.km.core.R.string.task))
        Host.idle(1)
        val page = shadowOf(app).nextStartedActivity!!
        assertEquals(TranslucentWebViewActivity::class.java.name, page.component?.className)
        val url = page.getStringExtra("base_webview_url")!!
        assertTrue(url, url.contains("/roomTask/") && url.contains("rid=${anchor.uid}"))
    }
}
