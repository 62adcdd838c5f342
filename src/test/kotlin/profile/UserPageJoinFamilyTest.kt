package profile

import com.km.core.function.family.menu.FamilyMenuActivity
import com.quavovo.solrivo.function.user_page.UserPageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import router.AppRouter
import session.UserSession
import start.StartTest
import start.click
import start.drainStarted
import start.launchStarted
import start.texts

/** Branch of the header's family badge: on one's own page without a family it offers joining one. */
class UserPageJoinFamilyTest : StartTest() {
    @Test
    fun ownPageWithoutFamilyOffersJoiningOne() {
        logInNewAccount()
        val stranger = server.store().createAccount(0).apply { profile.nick = "Mira" }
        startAndFollow()
        drainStarted()

        // another user's page without a family shows no badge
        AppRouter.openUserPage(app, stranger.uid)
        val other = launchStarted(UserPageActivity::class.java)
        val join = app.getString(com.km.solrivo.R.string.join_family)
        assertFalse(join in texts(other.window.decorView))

        AppRouter.openUserPage(app, UserSession.getUid())
        val own = launchStarted(UserPageActivity::class.java)
        click(own.window.decorView, join)
        val menu = launchStarted(FamilyMenuActivity::class.java)
        assertFalse(menu.isFinishing)
    }
}
