package discover

import android.app.Activity
import app.navigation.openMomentVideo
import com.km.core.common.extent.MomentVideoUserBundleBean
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest
import start.texts

/** A moment's video full screen (/moment/video, as openMomentVideo opens it): the author and the moment text over the player. */
class MomentVideoTest : StartTest() {
    @Test
    fun showsTheAuthorAndTheText() {
        logInNewAccount()
        startAndFollow()
        app.openMomentVideo(MomentVideoUserBundleBean(server.baseUrl() + "/upload/v.mp4", "", 100001, "", "Mia", "Waves at dawn"))
        Host.idle(2)
        val intent = shadowOf(app).nextStartedActivity!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        val screen = Robolectric.buildActivity(cls, intent).setup().get()
        Host.idle(5)
        val texts = texts(screen.window.decorView)
        assertTrue(texts.toString(), texts.any { "Waves at dawn" in it })
        assertTrue(texts.toString(), texts.any { "Mia" in it })
    }
}
