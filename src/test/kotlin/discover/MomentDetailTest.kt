package discover

import android.app.Activity
import app.comment.ui2.MomentApi
import app.navigation.openMomentDetail
import app.resultext.getOrNull
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest
import start.texts

/** A moment's detail (/moment/detail, as openMomentDetail opens it): its text and its comments. */
class MomentDetailTest : StartTest() {
    @Test
    fun showsTheMomentWithItsComments() {
        logInNewAccount()
        startAndFollow()
        val id = postMoment(server, "Morning run by the river")
        runBlocking { MomentApi.api.addComment(id, "Which river?").getOrNull()!! }
        app.openMomentDetail(id)
        Host.idle(2)
        val intent = shadowOf(app).nextStartedActivity!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        val screen = Robolectric.buildActivity(cls, intent).setup().get()
        Host.idle(8)
        val texts = texts(screen.window.decorView)
        assertTrue(texts.toString(), texts.any { "Morning run by the river" in it })
        assertTrue(texts.toString(), texts.any { "Which river?" in it })
    }
}
