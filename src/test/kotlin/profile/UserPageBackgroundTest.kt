package profile

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import com.quavovo.solrivo.activity.BackgroundPictureActivity
import com.quavovo.solrivo.function.user_page.UserPageActivity
import java.io.File
import lifecycle2.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import router.AppRouter
import start.StartTest
import start.drainStarted
import start.launchStarted
import start.waitFor
import session.UserSession

/** Job: set one's user-page background picture: the header's picture opens it, a new one is uploaded. */
class UserPageBackgroundTest : StartTest() {
    @Test
    fun theOwnBackgroundPictureIsReplaced() {
        logInNewAccount()
        val me = UserSession.getUid()
        server.store().account(me)!!.profile.nick = "Noor"
        startAndFollow()
        drainStarted()

        AppRouter.openUserPage(app, me)
        val page = launchStarted(UserPageActivity::class.java)
        headerNodes(page.window.decorView, "Noor").cover.config[SemanticsActions.OnClick].action!!.invoke()

        val picture = launchStarted(BackgroundPictureActivity::class.java)
        assertEquals(View.VISIBLE, picture.findViewById<View>(com.km.solrivo.R.id.llOpt)!!.visibility)
        // the picker's cropped picture (ImagePicker posts it as event 108)
        val file = File(picture.cacheDir, "crop_cover.png").apply {
            writeBytes(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        }
        EventBus.getInstance().post(EventBus.EventMessage(108).apply { data = file })

        assertTrue(waitFor(10) { server.store().account(me)!!.profile.cover.contains("/upload/") })
    }
}
