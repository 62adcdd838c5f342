package voiceroom

import android.os.Looper
import com.km.core.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import start.enterVoiceRoom
import start.StartTest
import start.texts
import stub.backend.Store
import java.time.Duration

/**
 * A minute into a voice room, one who is not in the owner's fan club is invited to join it. The page's timer is a
 * coroutine delay in a LaunchedEffect; its dispatcher (AndroidUiDispatcher) has no clock of its own, so the delay
 * would run on coroutines' real-time DefaultDelay. With kotlinx.coroutines.main.delay (read once, when DefaultDelay is
 * first used: this class runs in its own JVM) it runs on Dispatchers.Main, the main looper, whose clock the test moves.
 */
class VoiceRoomJoinFansTipTest : StartTest() {
    companion object {
        @BeforeClass @JvmStatic
        fun delaysOnTheLooperClock() {
            System.setProperty("kotlinx.coroutines.main.delay", "true")
        }
    }

    @Test
    fun aMinuteInTheFanClubInvitationShows() {
        logInNewAccount()
        startAndFollow()
        val owner = server.store().createAccount(0).apply { profile.nick = "Luna" }
        server.store().fanClubs[owner.uid] = Store.FanClub(owner.uid, "Moonlight")
        server.store().addRoom(Store.Room(owner.uid, owner.uid, "Evening talk", 1, "").apply { living = true })
        // shown at once: how far the looper's clock runs while a page loads depends on the machine
        val room = enterVoiceRoom(owner.uid, seconds = 0)
        val root = room.window.decorView
        val tip = room.getString(R.string.join_fans_group_tips)

        assertFalse(tip in texts(root))
        // the looper's clock, a second at a time, with a moment of real time for the page's loads
        val looper = shadowOf(Looper.getMainLooper())
        assertTrue((1..80).any { looper.idleFor(Duration.ofSeconds(1)); Thread.sleep(50); tip in texts(root) })
        assertTrue(room.getString(R.string.join_now) in texts(root))
    }
}
