package profile

import app.focus2.FocusManager
import com.quavovo.solrivo.activity.MainActivity
import com.quavovo.solrivo.function.user_page.relation.RelationActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import start.Host
import start.StartTest
import start.click
import start.drainStarted
import start.launchStarted
import start.texts
import start.waitFor

/** Job: the following list (/relation/relation, relation_type_key 1 from the mine tab's "Follow" count) lists whom I follow. */
class FollowingListTest : StartTest() {
    @Test
    fun someoneIFollowShowsInMyFollowingList() {
        logInNewAccount()
        val other = server.store().createAccount(0).apply { profile.nick = "Lina" }
        val intent = startAndFollow()!!.putExtra("init_bottom_type", 5)
        assertTrue(runBlocking { FocusManager.focusUser(other.uid) })

        val main = Robolectric.buildActivity(MainActivity::class.java, intent).create().start().postCreate(null).resume().visible().get()
        Host.idle(5)
        drainStarted()
        click(main.window.decorView, "Follow")
        val root = launchStarted(RelationActivity::class.java).window.decorView

        assertTrue(texts(root).toString(), waitFor(10) { texts(root).containsAll(listOf("My focus", "Lina")) })
    }
}
