package discover

import android.content.Intent
import com.quavovo.solrivo.function.topic.TopicDetailActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import start.Host
import start.StartTest

/** A topic page whose topic the server does not know (getTopicInfo fails) closes itself. */
class MissingTopicTest : StartTest() {
    @Test
    fun closesThePage() {
        logInNewAccount()
        startAndFollow()
        val intent = Intent(app, TopicDetailActivity::class.java).putExtra("topic_id_key", "404")
        val screen = Robolectric.buildActivity(TopicDetailActivity::class.java, intent).setup().get()
        Host.idle(5)
        assertTrue(screen.isFinishing)
    }
}
