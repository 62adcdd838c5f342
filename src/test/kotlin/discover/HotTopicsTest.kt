package discover

import com.quavovo.solrivo.function.topic.HotTopicsActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import start.Host
import start.StartTest
import start.texts

/** Discover's hot topics (/moment/topic/hot): the server's open topics are listed with their counts. */
class HotTopicsTest : StartTest() {
    @Test
    fun listsTheServersTopics() {
        server.store().addTopic("Night skies")
        logInNewAccount()
        startAndFollow()
        val screen = Robolectric.buildActivity(HotTopicsActivity::class.java).setup().get()
        Host.idle(8)
        val texts = texts(screen.window.decorView)
        assertTrue(texts.toString(), "Night skies" in texts)
        assertTrue(texts.toString(), "Moment topic num 0" in texts)
    }
}
