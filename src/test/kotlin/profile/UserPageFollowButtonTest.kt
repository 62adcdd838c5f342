package profile

import com.km.solrivo.R
import com.quavovo.solrivo.function.user_page.UserPageActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import router.AppRouter
import session.UserSession
import start.StartTest
import start.click
import start.drainStarted
import start.launchStarted
import start.texts
import start.waitFor

/** Job: follow a user with the button on their page (/user/page); unfollowing asks first. */
class UserPageFollowButtonTest : StartTest() {
    @Test
    fun theFollowButtonFollowsAndUnfollowsAfterConfirming() {
        logInNewAccount()
        val me = UserSession.getUid()
        val other = server.store().createAccount(0).apply { profile.nick = "Mira" }
        startAndFollow()
        drainStarted()
        AppRouter.openUserPage(app, other.uid)
        val page = launchStarted(UserPageActivity::class.java)
        val root = page.window.decorView

        click(root, app.getString(R.string.focus))
        assertTrue(waitFor(5) { server.store().follows(me, other.uid) })
        assertTrue(texts(root).toString(), waitFor(3) { app.getString(R.string.already_focus) in texts(root) })

        click(root, app.getString(R.string.already_focus))
        assertTrue(waitFor(3) { ShadowDialog.getLatestDialog() != null })
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(texts(dialog).toString(), app.getString(R.string.cancel_focus_tip) in texts(dialog))
        click(dialog, app.getString(R.string.confirm))
        assertTrue(waitFor(5) { !server.store().follows(me, other.uid) })
        assertFalse(app.getString(R.string.already_focus) in texts(root))
    }
}
