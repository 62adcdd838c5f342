package live

import android.util.Base64
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.ui.ReportRequester
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import start.Host
import start.click
import start.drainStarted
import start.findView

/** The viewer's "Live report" tool opens the report web page about this room (the room id as the target, of the live-room kind). */
class LiveReportToolTest : InLiveRoomTest() {
    @Test
    fun theReportToolOpensTheReportPageForTheRoom() {
        enterLiveRoom()
        val bar = room.findViewById<View>(com.km.live.R.id.compose_view_game_play_bar)!!
        (findView(bar) { it is ViewRootForTest } as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .last { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        drainStarted()
        click(dialogRoot("RoomSideToolPanelDialogFragment"), room.getString(com.km.core.R.string.live_report))
        Host.idle(1)
        val page = shadowOf(app).nextStartedActivity!!
        assertTrue(page.getStringExtra("base_webview_url"), page.getStringExtra("base_webview_url")!!.contains("/report/"))
        val target = JSONObject(String(Base64.decode(page.getStringExtra("extra_target_extra"), Base64.DEFAULT)))
        assertEquals(anchor.uid.toString(), target.getString("targetUid"))
        assertEquals(ReportRequester.ReportTargetType.LIVE_ROOM.ordinal + 1, target.getInt("targetType"))
    }
}
