package chat

import com.km.tim.ui.friends.FriendsAddressActivity
import com.quavovo.solrivo.activity.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import session.UserSession
import start.Host
import start.StartTest
import start.texts
import start.waitFor

/** Job: the friends address book (FriendsAddressActivity, opened by its class name) lists my friends, the users I follow who follow me back (Relation.getFriendList). */
class FriendsAddressBookTest : StartTest() {
    @Test
    fun aFriendIsListedOnTheFirstPage() {
        logInNewAccount()
        Robolectric.buildActivity(MainActivity::class.java, startAndFollow()).setup()
        Host.idle(3)
        val me = UserSession.getUid()
        val friend = server.store().createAccount(0).apply { profile.nick = "Mira" }
        server.store().follow(me, friend.uid)
        server.store().follow(friend.uid, me)

        val root = Robolectric.buildActivity(FriendsAddressActivity::class.java).setup().get().window.decorView
        assertTrue(texts(root).toString(), waitFor(10) { "Mira" in texts(root) })
    }
}
