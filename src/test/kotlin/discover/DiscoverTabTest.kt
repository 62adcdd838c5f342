package discover

import com.quavovo.solrivo.activity.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import start.Host
import start.StartTest
import start.texts

/** The discover tab (main tab 2): the hot feed shows the moments posted on the server. */
class DiscoverTabTest : StartTest() {
    @Test
    fun theHotFeedShowsAPostedMoment() {
        logInNewAccount()
        val intent = startAndFollow()!!.putExtra("tabPos", 2)
        postMoment(server, "Sunset at the pier")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        Host.idle(8)
        val texts = texts(main.window.decorView)
        assertTrue(texts.toString(), texts.any { "Sunset at the pier" in it })
    }
}
