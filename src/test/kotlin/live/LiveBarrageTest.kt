package live

import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import session.UserSession
import start.Host
import start.click
import start.findView
import start.waitFor

/**
 * A paid barrage in a live room: the input bar (the bottom bar's input), switched to its barrage mode, sends the
 * text as a barrage (Live.sendTextBarrage; platform-wide unless its room switch is on): the room gets the text and
 * the platform barrage's price is paid in coins.
 */
class LiveBarrageTest : InLiveRoomTest() {
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    @Test
    fun theInputBarSendsAPaidBarrage() {
        val store = server.store()
        enterLiveRoom { synchronized(store) { store.config().barrageNormalPrice = 10; store.config().barragePlatformPrice = 50 } }
        store.wallet(UserSession.getUid()).coins = 100
        val bar = room.findViewById<ViewGroup>(com.km.live.R.id.compose_view_game_play_bar)!!
        (findView(bar) { it is ViewRootForTest } as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        Host.idle(2)
        val input = ShadowDialog.getLatestDialog().window!!.decorView
        // the input bar's mode tabs (left to right: message, barrage)
        val modes = (findView(input) { it is ViewRootForTest } as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .filter { it.config.getOrNull(SemanticsActions.OnClick) != null }.sortedBy { it.boundsInRoot.top * 10000 + it.boundsInRoot.left }
        modes[1].config[SemanticsActions.OnClick].action!!.invoke()
        Host.idle(1)
        (findView(input) { it is EditText } as EditText).setText("Go Ann!")
        click(input, "Send button")
        val own = store.roomOf(anchor.uid)
        assertTrue(waitFor(5) { own.recentMessages.any { it[1] == "Go Ann!" } })
        assertEquals(UserSession.getUid(), own.recentMessages.single { it[1] == "Go Ann!" }[0])
        assertEquals(50L, store.wallet(UserSession.getUid()).coins)
    }
}
