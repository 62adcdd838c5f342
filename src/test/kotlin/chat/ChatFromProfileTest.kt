package chat

import androidx.lifecycle.ViewModelProvider
import com.km.tim.ui.chat.TimIMChatActivity
import com.quavovo.solrivo.function.user_page.UserPageActivity
import com.quavovo.solrivo.function.user_page.UserPageFragment
import com.quavovo.solrivo.function.user_page.UserPageViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import router.AppRouter
import session.UserSession
import start.Host
import start.StartTest
import start.click
import start.drainStarted
import start.launchStarted
import start.waitFor

/** Job: chat with or wink at a user from their page: "Private chat" opens the chat with them; the wink reaches the server and spends the page's wink. */
class ChatFromProfileTest : StartTest() {
    @Test
    fun theProfilesChatAndWinkButtonsReachThatUser() {
        logInNewAccount()
        val me = UserSession.getUid()
        val other = server.store().createAccount(0).apply { profile.nick = "Coral" }
        startAndFollow()
        drainStarted()
        AppRouter.openUserPage(app, other.uid)
        val page = launchStarted(UserPageActivity::class.java)
        val model = ViewModelProvider(page.supportFragmentManager.fragments.filterIsInstance<UserPageFragment>().single())[UserPageViewModel::class.java]

        click(page.window.decorView, "Private chat")
        val chat = generateSequence { shadowOf(app).nextStartedActivity }.last()
        assertEquals(TimIMChatActivity::class.java.name, chat.component?.className)
        assertEquals(other.uid.toString(), chat.extras?.get("uid")?.toString())

        assertTrue(model.allowWink.value)
        // the wink sound (res/raw) as a device plays it: Robolectric's player knows no media until told
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        model.dismissWink()
        assertTrue(waitFor(5) { server.store().winks.any { it[1] == me && it[2] == other.uid } })
        Host.idle(1)
        assertFalse(model.allowWink.value)
    }
}
