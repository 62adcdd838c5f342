package profile

import android.content.ClipboardManager
import android.content.Context
import com.quavovo.solrivo.function.user_page.UserPageActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import router.AppRouter
import start.Host
import start.StartTest
import start.click
import start.drainStarted
import start.launchStarted

/** Job: a user's page shows their ID under the nick; tapping it copies the ID. */
class UserPageCopyIdTest : StartTest() {
    @Test
    fun tappingTheIdCopiesIt() {
        logInNewAccount()
        val other = server.store().createAccount(0).apply { profile.nick = "Mira" }
        startAndFollow()
        drainStarted()
        AppRouter.openUserPage(app, other.uid)
        val page = launchStarted(UserPageActivity::class.java)

        click(page.window.decorView, "ID:${other.uid}")
        Host.idle(1)
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(other.uid.toString(), clip.getItemAt(0).text.toString())
    }
}
