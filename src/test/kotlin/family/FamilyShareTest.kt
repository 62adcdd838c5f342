package family

import android.view.View
import androidx.fragment.app.DialogFragment
import app.family.share.FamilyShareHandler
import app.util.UserManager
import com.km.core.function.family.home.FamilyHomeActivity
import com.km.core.model.ShareFamilyItem
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.therouter.TheRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import session.UserSession
import start.Host
import start.StartTest
import start.click
import start.launchStarted
import start.texts
import start.waitFor
import stub.backend.Store
import java.net.HttpURLConnection
import java.net.URL

/**
 * Sharing the family to friends (the family home page's share menu, in-app entry): my friends are listed, and
 * the chosen friend gets the family as an IM card.
 */
class FamilyShareTest : StartTest() {
    @Test
    fun theFamilySharedToAFriendReachesThemAsACard() {
        logInNewAccount()
        val me = server.store().account(UserManager.getInstance().userInfo.uid)
        val friend = server.store().createAccount(0).apply { passwd = "secret2"; profile.nick = "Felix" }
        server.store().follow(me.uid, friend.uid)
        server.store().follow(friend.uid, me.uid)
        // the friend signs in once with an Android client new enough for shared cards
        (URL(server.baseUrl() + "/index.php?action=Login.login&type=2&account=${friend.uid}&passwd=secret2").openConnection() as HttpURLConnection)
            .apply { setRequestProperty("User-Agent", "Android_version=2.1.0;system=14") }.inputStream.readBytes()
        startAndFollow()
        val family = Store.Family(me.uid, "Tigers", "", me.uid).also { server.store().addFamily(it) }
        TheRouter.build("/family/home_page").withString("fid_key", family.fid.toString()).navigation(app)
        Host.idle(2)
        val home = launchStarted(FamilyHomeActivity::class.java)

        FamilyShareHandler(home, ShareFamilyItem(fid = family.fid, avatar = "", description = "", memberNum = 1, familyName = "Tigers")).onEncore()
        Host.idle(2)
        val share = (home.supportFragmentManager.findFragmentByTag("ShareRoomToFriendsDialog") as DialogFragment).requireDialog().window!!.decorView
        assertTrue(texts(share).toString(), waitFor(5) { "Felix" in texts(share) })
        click(share, "Felix")
        Host.idle(2)
        click(share, home.getString(com.km.core.R.string.share))
        assertTrue(waitFor(5) { ShadowToast.getTextOfLatestToast() == home.getString(com.km.core.R.string.share_success) })

        var sent: List<V2TIMMessage> = emptyList()
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(friend.uid.toString(), 10, null,
            object : V2TIMValueCallback<List<V2TIMMessage>> {
                override fun onSuccess(list: List<V2TIMMessage>) { sent = list }
                override fun onError(code: Int, desc: String?) = Unit
            })
        waitFor(3) { sent.isNotEmpty() }
        val card = String(sent.single().customElem.extension)
        assertTrue(card, card.contains("Tigers") && card.contains(family.fid.toString()))
    }
}
