package profile

import androidx.lifecycle.ViewModelProvider
import app.focus2.FocusManager
import com.quavovo.solrivo.function.user_page.UserPageActivity
import com.quavovo.solrivo.function.user_page.UserPageFragment
import com.quavovo.solrivo.function.user_page.UserPageViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import router.AppRouter
import session.UserSession
import start.Host
import start.StartTest
import start.drainStarted
import start.launchStarted

/** Job: follow a user from their page (scene 3, as the page's follow button), then block them. */
class FollowAndBlockTest : StartTest() {
    @Test
    fun followIsStoredAndBlockingClosesThePage() {
        logInNewAccount()
        val me = UserSession.getUid()
        val other = server.store().createAccount(0)
        startAndFollow()
        drainStarted()
        AppRouter.openUserPage(app, other.uid)
        val page = launchStarted(UserPageActivity::class.java)
        val fragment = page.supportFragmentManager.fragments.filterIsInstance<UserPageFragment>().single()

        FocusManager.focus(other.uid, 3)
        Host.idle(3)
        assertTrue(server.store().follows(me, other.uid))
        assertEquals(FocusManager.FocusState.I_FOCUS_HIM, FocusManager.getFocusState(other.uid))

        ViewModelProvider(fragment)[UserPageViewModel::class.java].blockUser(other.uid)
        Host.idle(3)
        assertTrue(server.store().blacklist(me).containsKey(other.uid))
        assertTrue(page.isFinishing)
    }
}
