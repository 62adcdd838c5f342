package settings

import android.view.View
import com.km.solrivo.R
import com.quavovo.solrivo.activity.BaseWebViewActivity
import com.quavovo.solrivo.activity.FeedbackMusicSuccActivity
import config.ConfigStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import session.UserSession
import start.Host
import start.StartTest
import start.drainStarted

/** The legacy music-feedback success page marks the user's upload prompt as shown; its button opens the upload guide page. */
class FeedbackSuccessTest : StartTest() {
    @Test
    fun marksThePromptAndOpensTheGuide() {
        logInNewAccount()
        startAndFollow()
        drainStarted()
        val page = Robolectric.buildActivity(FeedbackMusicSuccActivity::class.java).setup().get()
        Host.idle(1)
        assertTrue(ConfigStore.getInstance().getBoolean("key_show_upload_music" + UserSession.getUid(), false))
        page.findViewById<View>(R.id.goToUpload)!!.performClick()
        Host.idle(1)
        assertEquals(BaseWebViewActivity::class.java.name, shadowOf(page).nextStartedActivity?.component?.className)
    }
}
