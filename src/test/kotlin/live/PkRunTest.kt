package live

import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import start.Host
import start.texts
import start.waitFor
import stub.backend.Store
import java.net.URL

/** The own room in a random-match PK with another anchor, who (like the viewers) acts over HTTP from their own phone. */
abstract class PkRoomTest : AnchorRoomTest() {
    class Other(val account: Store.Account, val room: Store.Room, val token: String)

    /** Another user, signed in: an anchor with an open video room, or a viewer when [live] is false. */
    fun otherAnchor(nick: String, live: Boolean = true): Other {
        val a = server.store().createAccount(0).apply { profile.nick = nick; passwd = "secret1" }
        val r = Store.Room(a.uid, a.uid, "$nick show", 0, "").apply { living = true }
        if (live) server.store().addRoom(r)
        val token = call("Login.login", "type=2&account=${a.uid}&passwd=secret1").getJSONObject("response_data").getString("token")
        return Other(a, r, token)
    }

    fun call(action: String, query: String) = JSONObject(URL("${server.baseUrl()}/index.php?action=$action&$query").readText())

    fun Other.call(action: String, query: String) = this@PkRoomTest.call(action, "uid=${account.uid}&token=$token&$query")

    /** [rival] waits for a random match; the anchor taps PK > random match and the server pairs them. */
    fun matchWith(rival: Other) {
        rival.call("RoomApi.startMatchPk", "rid=${rival.room.rid}")
        tapBar(last = false)
        start.click(dialog("PrileTecModeDlgFragment")!!.requireView(), room.getString(com.km.live.R.string.pk_mode_match))
        assertTrue(waitFor(8) { own.pkWith == rival.account.uid })
    }

    /** Taps the anchor's bottom-bar button [index] (in a match-mode PK: 0 change opponent, 1 end the PK, 2 "more"). */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun tapBarButton(index: Int) {
        val bar = room.window.decorView.findViewById<View>(com.km.live.R.id.compose_view_game_play_bar)!!
        val root = start.findView(bar) { it is ViewRootForTest } as ViewRootForTest
        root.measureAndLayoutForTest()
        val buttons = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
        buttons[index].config[SemanticsActions.OnClick].action!!.invoke()
        Host.idle(2)
    }

    /** The PK panel's scores (ours, theirs), or null while no PK is shown. */
    fun scores(decor: View = room.window.decorView): Pair<String, String>? {
        val t = texts(decor)
        val ours = t.indexOf(room.getString(com.km.core.R.string.my_group))
        val theirs = t.indexOf(room.getString(com.km.core.R.string.other_group))
        if (ours < 0 || theirs < 1) return null
        return t[ours + 1] to t[theirs - 1]
    }
}

/**
 * A PK runs: both rooms are told, the anchor's room shows the PK panel with the opponent and both
 * scores; a viewer's gift to the anchor raises the anchor's score on the panel.
 */
class PkRunTest : PkRoomTest() {
    @Test
    fun aRunningPkShowsBothScoresAndAGiftRaisesOurs() {
        openOwnRoom()
        val rival = otherAnchor("Rival")
        matchWith(rival)
        val decor = room.window.decorView
        assertTrue(texts(decor).toString(), waitFor(5) { scores() == ("0" to "0") })
        assertTrue(texts(decor).contains("Rival"))

        val viewer = otherAnchor("Fan", live = false)
        server.store().wallet(viewer.account.uid).coins = 1000
        val gift = Store.Gift(8801, "Rose", 10).also { server.store().giftCatalog.add(it) }
        viewer.call("RoomApi.sendGift", "rid=${own.rid}&uids=${own.ownerUid}&gid=${gift.id}&qty=2")
        assertEquals(2L * gift.price, own.pkScore)
        assertTrue(texts(decor).toString(), waitFor(5) { scores() == ("${2 * gift.price}" to "0") })
    }
}
