package profile

import com.quavovo.solrivo.function.user_page.UserPageActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import router.AppRouter
import session.UserSession
import start.StartTest
import start.drainStarted
import start.launchStarted

/** Rule: a user who has put me on their blacklist does not let me see their page (User.checkAllow). */
class BlockedUserPageTest : StartTest() {
    @Test
    fun thePageOfAUserWhoBlockedMeCloses() {
        logInNewAccount()
        val other = server.store().createAccount(0)
        server.store().blacklist(other.uid)[UserSession.getUid()] = System.currentTimeMillis() / 1000
        startAndFollow()
        drainStarted()

        AppRouter.openUserPage(app, other.uid)
        assertTrue(launchStarted(UserPageActivity::class.java).isFinishing)
    }
}
