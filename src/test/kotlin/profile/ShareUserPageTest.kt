package profile

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.share3.UserPageShareController
import com.km.tim.model.ShareUserPageItem
import com.quavovo.solrivo.function.user_page.UserPageActivity
import com.quavovo.solrivo.function.user_page.UserPageFragment
import com.quavovo.solrivo.function.user_page.UserPageViewModel
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import router.AppRouter
import session.UserSession
import start.StartTest
import start.click
import start.drainStarted
import start.launchStarted
import start.texts
import start.waitFor

/** Job: share a user page to a friend: the share dialog lists my friends; picking one and confirming sends them the page as an IM card. */
class ShareUserPageTest : StartTest() {
    @Test
    fun aSharedPageReachesTheChosenFriend() {
        logInNewAccount()
        val me = UserSession.getUid()
        val friend = server.store().createAccount(0).apply { passwd = "secret2"; profile.nick = "Felix" }
        server.store().follow(me, friend.uid)
        server.store().follow(friend.uid, me)
        // the friend signs in once with an Android client new enough for shared cards
        (URL(server.baseUrl() + "/index.php?action=Login.login&type=2&account=${friend.uid}&passwd=secret2").openConnection() as HttpURLConnection)
            .apply { setRequestProperty("User-Agent", "Android_version=2.1.0;system=14") }.inputStream.readBytes()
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
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(friend.uid.toString(), 10, null,
            object : V2TIMValueCallback<List<V2TIMMessage>> {
                override fun onSuccess(list: List<V2TIMMessage>) { sent = list }
                override fun onError(code: Int, desc: String?) = Unit
            })
        waitFor(3) { sent.isNotEmpty() }
        assertEquals(1, sent.size)
        val card = String(sent.single().customElem.extension)
        assertTrue(card, card.contains("\"type\":70") && card.contains("\"uid\":${other.uid}"))
    }
}
