package chat

import com.quavovo.solrivo.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest
import start.click
import start.drainStarted
import start.texts
import start.waitFor

/** The message tab's flash-dating row lists who is broadcasting a date (Dating.getBroadcastInfo); tapping one opens their page. */
class FlashDatingRowTest : StartTest() {
    @Test
    fun aBroadcastingUserIsListedAndOpensTheirPage() {
        logInNewAccount()
        val her = server.store().createAccount(0).apply { profile.nick = "Dana" }
        synchronized(server.store()) { server.store().datingBroadcasts += her.uid }
        val main = Robolectric.buildActivity(MainActivity::class.java, startAndFollow()!!.putExtra("tabPos", 3)).setup().get()
        val root = main.window.decorView
        assertTrue(texts(root).toString(), waitFor(8) { "Dana" in texts(root) })
        drainStarted()
        click(root, "Dana")
        Host.idle(1)
        val next = shadowOf(app).nextStartedActivity!!
        assertEquals("com.quavovo.solrivo.function.user_page.UserPageActivity", next.component?.className)
        assertEquals(her.uid.toString(), next.extras!!.get("uid").toString())
    }
}
