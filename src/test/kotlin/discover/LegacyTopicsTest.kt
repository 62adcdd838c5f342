package discover

import com.quavovo.solrivo.circle.ui.TopicDetailActivity
import com.quavovo.solrivo.circle.ui.TopicsActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import start.Host
import start.StartTest
import start.click
import start.drainStarted
import start.launchStarted
import start.texts

/** The legacy topic list lists the server's topics a page at a time; a tapped topic opens its page (/circle/topicDetail). */
class LegacyTopicsTest : StartTest() {
    @Test
    fun listsTopicsAndOpensOne() {
        server.store().addTopic("Night skies")
        logInNewAccount()
        startAndFollow()
        val list = Robolectric.buildActivity(TopicsActivity::class.java).setup().get()
        Host.idle(8)
        val root = list.window.decorView
        assertTrue(texts(root).toString(), "Night skies" in texts(root))
        drainStarted()
        click(root, "Night skies")
        val page = launchStarted(TopicDetailActivity::class.java)
        val shown = texts(page.window.decorView)
        assertTrue(shown.toString(), !page.isFinishing && "Include Night skies" in shown)
    }
}
