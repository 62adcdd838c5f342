package family

import com.km.core.function.family.home.FamilyHomeActivity
import app.util.UserManager
import com.therouter.TheRouter
import org.junit.Assert.assertTrue
import org.junit.Test
import start.Host
import start.StartTest
import start.launchStarted
import start.texts
import stub.backend.Store

/** A member opens his family's home page from the route the mine page uses (/family/home_page). */
class FamilyHomeScreenTest : StartTest() {
    @Test
    fun theHomePageShowsTheFamily() {
        logInNewAccount()
        val me = server.store().account(UserManager.getInstance().currentUser.uid)
        startAndFollow()
        val owner = server.store().createAccount(0).apply { profile.nick = "Ann" }
        val family = Store.Family(owner.uid, "Tigers", "", owner.uid)
        server.store().addFamily(family)
        family.members[me.uid] = System.currentTimeMillis() / 1000
        TheRouter.build("/family/home_page").withString("fid_key", family.fid.toString()).navigation(app)
        Host.idle(2)
        val home = launchStarted(FamilyHomeActivity::class.java)
        val texts = texts(home.window.decorView)
        assertTrue(texts.toString(), "Tigers" in texts)
        assertTrue(texts.toString(), texts.any { it.contains(family.fid.toString()) })
    }
}
