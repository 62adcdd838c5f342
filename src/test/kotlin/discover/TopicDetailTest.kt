package discover

import android.content.Intent
import com.quavovo.solrivo.function.topic.TopicDetailActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import start.Host
import start.StartTest
import start.texts

/** A topic's page (/moment/topic, "topic_id_key"): its name and the moments posted into it. */
class TopicDetailTest : StartTest() {
    @Test
    fun showsTheTopicAndItsMoments() {
        val topic = server.store().addTopic("Rainy days").apply { desc = "Umbrella weather" }
        logInNewAccount()
        startAndFollow()
        postMoment(server, "Puddles everywhere", topic.id)
        postMoment(server, "Not in the topic")
        val intent = Intent(app, TopicDetailActivity::class.java).putExtra("topic_id_key", topic.id)
        val screen = Robolectric.buildActivity(TopicDetailActivity::class.java, intent).setup().get()
        Host.idle(8)
        val texts = texts(screen.window.decorView)
        assertTrue(texts.toString(), texts.any { "Rainy days" in it })
        assertTrue(texts.toString(), texts.any { "Puddles everywhere" in it })
        assertTrue(texts.toString(), texts.none { "Not in the topic" in it })
    }
}
