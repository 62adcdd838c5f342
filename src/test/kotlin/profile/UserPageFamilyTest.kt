package profile

import com.km.core.function.family.home.FamilyHomeActivity
import com.quavovo.solrivo.function.user_page.UserPageActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import router.AppRouter
import start.StartTest
import start.click
import start.drainStarted
import start.launchStarted
import stub.backend.Store

/** Job: open the user's family from the badge in their user page's header. */
class UserPageFamilyTest : StartTest() {
    @Test
    fun theFamilyBadgeOpensTheFamilyHome() {
        logInNewAccount()
        val owner = server.store().createAccount(0).apply { profile.nick = "Mira" }
        server.store().addFamily(Store.Family(owner.uid, "Tigers", "", owner.uid))
        startAndFollow()
        drainStarted()

        AppRouter.openUserPage(app, owner.uid)
        val page = launchStarted(UserPageActivity::class.java)
        click(page.window.decorView, "Tigers")

        val home = launchStarted(FamilyHomeActivity::class.java)
        assertEquals(owner.uid.toString(), home.intent.getStringExtra("fid_key"))
    }
}
