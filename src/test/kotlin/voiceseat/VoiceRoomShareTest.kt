package voiceseat

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.fragment.app.DialogFragment
import app.liveroom.LiveRoomController
import com.km.core.function.chat.ChatRoomActivity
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
import start.StartTest
import start.click
import start.findView
import start.launchStarted
import start.texts
import start.waitFor
import stub.backend.Store

/**
 * The voice room's "more" > Share opens the share sheet; its in-app entry lists my friends, and the chosen friend gets
 * the voice room as an IM card; the share is reported (RoomApi.shareLive, channel 9).
 */
class VoiceRoomShareTest : StartTest() {
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    @Test
    fun theVoiceRoomSharedToAFriendReachesThemAsACard() {
        logInNewAccount()
        startAndFollow()
        val owner = server.store().createAccount(0)
        server.store().addRoom(Store.Room(owner.uid, owner.uid, "Evening talk", 1, "").apply { living = true })
        val friend = server.store().createAccount(0).apply { passwd = "secret2"; profile.nick = "Felix" }
        server.store().follow(UserSession.getUid(), friend.uid)
        server.store().follow(friend.uid, UserSession.getUid())
        // the friend signs in once with an Android client new enough for shared cards
        (URL(server.baseUrl() + "/index.php?action=Login.login&type=2&account=${friend.uid}&passwd=secret2").openConnection() as HttpURLConnection)
            .apply { setRequestProperty("User-Agent", "Android_version=2.1.0;system=14") }.inputStream.readBytes()
        LiveRoomController.enterRoom(owner.uid)
        Host.idle(3)
        val room = launchStarted(ChatRoomActivity::class.java)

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
        click(panel.dialog?.window?.decorView ?: panel.requireView(), room.getString(com.km.core.R.string.share))
        val sheet = shadowOf(room.application).latestPopupWindow
        assertTrue(sheet.isShowing)
        Host.idle(1)
        click(sheet.contentView, room.getString(com.km.core.R.string.app_name))
        Host.idle(2)

        val share = (room.supportFragmentManager.findFragmentByTag("ShareRoomToFriendsDialog") as DialogFragment).dialog!!.window!!.decorView
        assertTrue(texts(share).toString(), waitFor(5) { "Felix" in texts(share) })
        click(share, "Felix")
        Host.idle(2)
        click(share, room.getString(com.km.core.R.string.share))
        assertTrue(waitFor(5) { ShadowToast.getTextOfLatestToast() == room.getString(com.km.core.R.string.share_success) })

        var sent: List<V2TIMMessage> = emptyList()
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(friend.uid.toString(), 10, null,
            object : V2TIMValueCallback<List<V2TIMMessage>> {
                override fun onSuccess(list: List<V2TIMMessage>) { sent = list }
                override fun onError(code: Int, desc: String?) = Unit
            })
        waitFor(3) { sent.isNotEmpty() }
        val card = String(sent.single().customElem.extension)
        assertTrue(card, card.contains("\"rid\":${owner.uid}") && card.contains("Evening talk"))
        assertEquals(listOf(UserSession.getUid(), owner.uid, 9), server.store().liveShares.single().toList())
    }
}
