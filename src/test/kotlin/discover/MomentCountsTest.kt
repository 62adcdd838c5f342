package discover

import app.comment.ui2.MomentApi
import app.resultext.getOrNull
import com.quavovo.solrivo.activity.MainActivity
import discover.postMoment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import start.Host
import start.StartTest
import start.texts
import start.waitFor

/** The discover tab's feed: a moment with likes and comments shows their counts ("%1$d like", "%1$d comment"). */
class MomentCountsTest : StartTest() {
    @Test
    fun aLikedAndCommentedMomentShowsItsCounts() {
        logInNewAccount()
        val intent = startAndFollow()!!.putExtra("tabPos", 2)
        val id = postMoment(server, "Noodles at midnight")
        runBlocking {
            MomentApi.api.likeMoment(id).getOrNull()!!
            MomentApi.api.addComment(id, "Where is this?").getOrNull()!!
        }
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        Host.idle(5)
        waitFor(8) { texts(main.window.decorView).any { "Noodles at midnight" in it } }
        val texts = texts(main.window.decorView)
        assertTrue(texts.toString(), texts.any { "Noodles at midnight" in it })
        assertTrue(texts.toString(), texts.any { "1 like" in it && "1 comment" in it })
    }
}
