package profile

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.share3.UserPageShareController
import com.km.tim.model.ShareUserPageItem
import com.quavovo.solrivo.function.user_page.UserPageActivity
import com.quavovo.solrivo.function.user_page.UserPageFragment
import com.quavovo.solrivo.function.user_page.UserPageViewModel
import com.tencent.imsdk.v2.LocalIMServer
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import router.AppRouter
import session.UserSession
import start.c2cHistory
import start.newCardFriend
import start.StartTest
import start.click
import start.drainStarted
import start.findView
import start.launchStarted
import start.openChat
import start.texts
import start.waitFor

/** Job: share a user page to a friend: the share dialog lists my friends; picking one and confirming sends them the page as an IM card. */
class ShareUserPageTest : StartTest() {
    @Test
    fun aSharedPageReachesTheChosenFriend() {
        logInNewAccount()
        val me = UserSession.getUid()
        val friend = newCardFriend(server, me, "Felix")
        val other = server.store().createAccount(0).apply { profile.nick = "Orla" }
        startAndFollow()
        drainStarted()
        AppRouter.openUserPage(app, other.uid)
        val page = launchStarted(UserPageActivity::class.java)
        val info = ViewModelProvider(page.supportFragmentManager.fragments.filterIsInstance<UserPageFragment>().single())[UserPageViewModel::class.java].userInfo!!

        // the share menu's controller, built as the user page's share button builds it; its in-app entry
        UserPageShareController(page, ShareUserPageItem(info.uid, info.headImg, info.nick, info.simpleInfo(), info.shareInfo())).onEncore()
        fun dialogs() = page.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
        waitFor(2) { dialogs().any { it.tag == "ShareUserToFriendsDialog" } }
        val share = dialogs().single { it.tag == "ShareUserToFriendsDialog" }
        assertTrue(texts(share.requireView()).toString(), waitFor(5) { "Felix" in texts(share.requireView()) })
        click(share.requireView(), "Felix")
        val confirm = share.childFragmentManager.let { fm -> waitFor(5) { fm.findFragmentByTag("ConfirmDialogFragment") != null }; fm.findFragmentByTag("ConfirmDialogFragment") as DialogFragment }
        click(confirm.requireDialog().window!!.decorView, "Confirm2")
        assertTrue(waitFor(5) { ShadowToast.getTextOfLatestToast() == "Share success" })

        var sent: List<V2TIMMessage> = emptyList()
        waitFor(3) { sent = c2cHistory(friend.uid, 10); sent.isNotEmpty() }
        assertEquals(1, sent.size)
        val card = String(sent.single().customElem.extension)
        assertTrue(card, card.contains("\"type\":70") && card.contains("\"uid\":${other.uid}"))
    }
}

/** A user page card sent to me shows the page's info line in the card's info view, not over the row's time. */
class ReceivedUserPageTest : StartTest() {
    @Test
    fun aReceivedPageShowsItsInfoLine() {
        logInNewAccount()
        val peer = server.store().createAccount(0)
        startAndFollow()
        val card = """{"type":70,"subject":{"uid":${peer.uid},"headImg":"","nick":"Orla","simpleInfo":"25, Taipei"}}"""
        LocalIMServer.get().sendAs(peer.uid.toString(), V2TIMManager.getMessageManager().createCustomMessage(null, "", card.toByteArray()),
            V2TIMManager.getInstance().loginUser, null, false, null)
        val chat = openChat(peer.uid)
        val info = findView(chat.findViewById(com.km.tim.R.id.recyclerView)!!) { it.id == com.km.tim.R.id.tvInfo } as TextView
        assertEquals("25, Taipei", info.text.toString())
    }
}
