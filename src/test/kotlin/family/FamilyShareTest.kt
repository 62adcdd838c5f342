package family

import androidx.fragment.app.DialogFragment
import app.family.share.FamilyShareHandler
import app.util.UserManager
import com.km.core.function.family.home.FamilyHomeActivity
import com.km.core.model.ShareFamilyItem
import com.therouter.TheRouter
import org.junit.Assert.assertTrue
import org.junit.Test
import start.newCardFriend
import start.shareToFriend
import start.Host
import start.StartTest
import start.launchStarted
import stub.backend.Store

/**
 * Sharing the family to friends (the family home page's share menu, in-app entry): my friends are listed, and
 * the chosen friend gets the family as an IM card.
 */
class FamilyShareTest : StartTest() {
    @Test
    fun theFamilySharedToAFriendReachesThemAsACard() {
        logInNewAccount()
        val me = server.store().account(UserManager.getInstance().currentUser.uid)
        val friend = newCardFriend(server, me.uid, "Felix")
        startAndFollow()
        val family = Store.Family(me.uid, "Tigers", "", me.uid).also { server.store().addFamily(it) }
        TheRouter.build("/family/home_page").withString("fid_key", family.fid.toString()).navigation(app)
        Host.idle(2)
        val home = launchStarted(FamilyHomeActivity::class.java)

        FamilyShareHandler(home, ShareFamilyItem(fid = family.fid, avatar = "", description = "", memberNum = 1, familyName = "Tigers")).onEncore()
        Host.idle(2)
        val share = (home.supportFragmentManager.findFragmentByTag("ShareRoomToFriendsDialog") as DialogFragment).requireDialog().window!!.decorView
        val card = shareToFriend(share, friend, home.getString(com.km.core.R.string.share), home.getString(com.km.core.R.string.share_success))
        assertTrue(card, card.contains("Tigers") && card.contains(family.fid.toString()))
    }
}
