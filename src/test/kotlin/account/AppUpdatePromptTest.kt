package account

import com.quavovo.solrivo.activity.MainActivity
import com.quavovo.solrivo.fragment.UpdateAppVersionDialogFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import start.StartTest
import start.texts
import start.waitFor
import stub.backend.Store

/** A newer version on the server shows the update prompt with its description when Main first resumes. */
class AppUpdatePromptTest : StartTest() {
    @Test
    fun aNewerVersionShowsTheUpdatePrompt() {
        server.store().addUpdate(Store.AppUpdate(1, "999.0.0", 0, 1, "https://play.google.com/store/apps/details?id=x", "Faster rooms"))
        logInNewAccount()
        val main = Robolectric.buildActivity(MainActivity::class.java, startAndFollow()).setup().get()
        fun prompt() = main.supportFragmentManager.fragments.filterIsInstance<UpdateAppVersionDialogFragment>().firstOrNull()
        assertTrue("no update prompt", waitFor(10) { prompt()?.view != null })
        val shown = texts(prompt()!!.requireView())
        assertTrue(shown.toString(), "Faster rooms" in shown)
    }
}
