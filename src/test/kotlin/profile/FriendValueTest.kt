package profile

import app.navigation.navTo
import com.km.core.function.relationship.FriendValueActivity
import com.km.core.function.relationship.FriendValueViewModel
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import session.UserSession
import start.StartTest
import start.drainStarted
import start.launchStarted
import stub.backend.Store

/** Job: the intimacy page with a friend (/friend_value/home, uid as the user page sends it). */
class FriendValueTest : StartTest() {
    @Test
    fun showsTheIntimacyBuiltByGiftsBetweenTheTwo() {
        logInNewAccount()
        val me = UserSession.getUid()
        val friend = server.store().createAccount(0).apply { profile.headImg = "https://img.solrivo.test/f.png" }
        server.store().addGift(Store.GiftRecord(me, friend.uid, 7, 2, System.currentTimeMillis() / 1000))
        server.store().addGift(Store.GiftRecord(friend.uid, me, 7, 1, System.currentTimeMillis() / 1000))
        startAndFollow()
        drainStarted()

        navTo(app, "/friend_value/home") { withInt("uid", friend.uid) }
        val page = launchStarted(FriendValueActivity::class.java)
        val info = ViewModelProvider(page)[FriendValueViewModel::class.java].uiState.baseInfo

        assertFalse(page.isFinishing)
        assertEquals(3, info?.friendDegree)
        assertEquals("https://img.solrivo.test/f.png", info?.heads?.friend?.img)
    }
}
