package profile

import com.quavovo.solrivo.activity.MainActivity
import com.quavovo.solrivo.function.wink_page.WinkMeActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import session.UserSession
import start.Host
import start.StartTest
import start.click
import start.drainStarted
import start.launchStarted
import start.texts
import start.waitFor

/** Job: who winked at me: the mine tab's wink entry opens the list of users who winked, with the counts (2 users, 3 winks). */
class WinkMeTest : StartTest() {
    @Test
    fun theWinkEntryListsWhoWinkedAtMe() {
        logInNewAccount()
        val me = UserSession.getUid()
        val a = server.store().createAccount(0).apply { profile.nick = "Wanda" }
        val b = server.store().createAccount(0).apply { profile.nick = "Basil" }
        for (from in listOf(a.uid, b.uid, a.uid)) server.store().winks.add(intArrayOf(server.store().winks.size + 1, from, me))

        val intent = startAndFollow()!!.putExtra("init_bottom_type", 5)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).create().start().postCreate(null).resume().visible().get()
        Host.idle(5)
        drainStarted()
        click(main.window.decorView, "Wink")
        val page = launchStarted(WinkMeActivity::class.java, 3)
        val root = page.window.decorView
        assertTrue(texts(root).toString(), waitFor(5) { texts(root).containsAll(listOf("Wanda", "Basil", "2", "3")) })
    }
}
