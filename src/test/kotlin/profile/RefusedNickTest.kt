package profile

import androidx.lifecycle.ViewModelProvider
import app.navigation.navTo
import app.profile.edit.ProfileEditViewModel
import com.quavovo.solrivo.function.edit_page.EditDataActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import session.UserSession
import start.StartTest
import start.drainStarted
import start.launchStarted
import start.texts
import start.waitFor

/** Rule: a nick the server refuses changes nothing on the page or on the server, and the saving state ends. */
class RefusedNickTest : StartTest() {
    @Test
    fun aRefusedNickKeepsTheOldOne() {
        logInNewAccount()
        val me = UserSession.getUid()
        startAndFollow()
        drainStarted()
        navTo(app, "setting_data")
        val edit = launchStarted(EditDataActivity::class.java)
        val model = ViewModelProvider(edit)[ProfileEditViewModel::class.java]
        val stored = server.store().account(me).profile.nick

        model.updateNick("N".repeat(30)) // the server takes at most 24 characters
        assertTrue(waitFor(10) { !model.state.loading })

        assertEquals("User$me", model.state.nickname)
        assertTrue("User$me" in texts(edit.window.decorView))
        assertFalse("N".repeat(30) in texts(edit.window.decorView))
        assertEquals(stored, server.store().account(me).profile.nick)
    }
}
