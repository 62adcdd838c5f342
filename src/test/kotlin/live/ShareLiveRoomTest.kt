package live

import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import session.UserSession
import start.Host
import start.click
import start.findView
import start.texts
import start.waitFor

/**
 * Job: share the video room to a friend: the room's Share tool opens the share sheet; its in-app entry lists my
 * friends; the chosen friend gets the room as an IM card, and the share is reported (RoomApi.shareLive).
 */
class ShareLiveRoomTest : InLiveRoomTest() {
    @Test
    fun theRoomSharedToAFriendReachesThemAsACard() {
        val friend = server.store().createAccount(0).apply { passwd = "secret2"; profile.nick = "Felix" }
        enterLiveRoom()
        server.store().follow(UserSession.getUid(), friend.uid)
        server.store().follow(friend.uid, UserSession.getUid())
        // the friend signs in once with an Android client new enough for shared cards
        (URL(server.baseUrl() + "/index.php?action=Login.login&type=2&account=${friend.uid}&passwd=secret2").openConnection() as HttpURLConnection)
            .apply { setRequestProperty("User-Agent", "Android_version=2.1.0;system=14") }.inputStream.readBytes()

        val bar = room.findViewById<ViewGroup>(com.km.live.R.id.compose_view_game_play_bar)!!
        (findView(bar) { it is ViewRootForTest } as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .last { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        click(dialogRoot("RoomSideToolPanelDialogFragment"), "Share")
        val sheet = shadowOf(room.application).latestPopupWindow
        assertTrue(sheet.isShowing)
        Host.idle(1)
        click(sheet.contentView, room.getString(com.km.live.R.string.app_name))

        val share = dialogRoot("ShareRoomToFriendsDialog")
        assertTrue(texts(share).toString(), waitFor(5) { "Felix" in texts(share) })
        click(share, "Felix")
        Host.idle(2)
        click(share, room.getString(com.km.live.R.string.share))
        assertTrue(waitFor(5) { ShadowToast.getTextOfLatestToast() == room.getString(com.km.live.R.string.share_success) })

        var sent: List<V2TIMMessage> = emptyList()
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(friend.uid.toString(), 10, null,
            object : V2TIMValueCallback<List<V2TIMMessage>> {
                override fun onSuccess(list: List<V2TIMMessage>) { sent = list }
                override fun onError(code: Int, desc: String?) = Unit
            })
        waitFor(3) { sent.isNotEmpty() }
        assertEquals(1, sent.size)
        val card = String(sent.single().customElem.extension)
        assertTrue(card, card.contains("\"rid\":${anchor.uid}") && card.contains("Anchor Ann's show"))
        // the in-app share was reported as channel 9
        assertEquals(listOf(UserSession.getUid(), anchor.uid, 9), server.store().liveShares.single().toList())
    }
}
