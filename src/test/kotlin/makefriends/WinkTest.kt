package makefriends

import android.app.Application
import android.os.Looper
import app.around.MatchViewModel
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import start.BackendTest

/** The wink ("heart") on a match card (MatchViewModel.reportUser -> WinkManager -> Chat.sendWink) reaches the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WinkTest : BackendTest() {
    @Test
    fun aWinkOnAMatchCardIsSentToThatUser() {
        // the wink sound (res/raw) as a device plays it: Robolectric's player knows no media until told
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        val me = server.store().createAccount(0).apply { passwd = "secret1" }
        val her = server.store().createAccount(0)
        logIn(me)
        val vm = MatchViewModel()
        vm.reportUser(her.uid)
        val deadline = System.currentTimeMillis() + 10_000
        while (vm.state.errorMessage != null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertNull("the wink is still in flight", vm.state.errorMessage)
        assertEquals(listOf(me.uid to her.uid), server.store().winks.map { it[1] to it[2] })
    }
}
