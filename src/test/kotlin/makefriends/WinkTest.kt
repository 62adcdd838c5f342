package makefriends

import android.app.Application
import android.os.Looper
import app.around.MatchViewModel
import app.config.GlobalConfig
import app.context.AppContextHolder
import app.login.LoginManager2
import app.result.BeanResultUnwrapper
import app.result.ErrorTextProvider
import halo.Halo
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import stub.backend.BackendServer

/** The wink ("heart") on a match card (MatchViewModel.reportUser -> WinkManager -> Chat.sendWink) reaches the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WinkTest {
    private val server = BackendServer.start(0).routeDomain("solrivo.test")

    @After
    fun stopBackend() = server.stop()

    @Test
    fun aWinkOnAMatchCardIsSentToThatUser() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        runCatching { Halo.initialize(BeanResultUnwrapper, ErrorTextProvider) }
        // the wink sound (res/raw) as a device plays it: Robolectric's player knows no media until told
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        GlobalConfig.isTestEnv = true
        GlobalConfig.initUrls()
        val me = server.store().createAccount(0).apply { passwd = "secret1" }
        val her = server.store().createAccount(0)
        assertTrue(runBlocking { LoginManager2.loginSuspend(me.uid.toString(), "secret1", 2) }.success)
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
