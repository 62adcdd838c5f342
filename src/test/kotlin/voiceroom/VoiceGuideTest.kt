package voiceroom

import android.Manifest
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.liveroom.LiveRoomController
import com.km.core.R
import com.km.core.function.chat.ChatRoomActivity
import com.km.core.function.chat.ChatRoomViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import session.UserSession
import start.Host
import start.StartTest
import start.click
import start.launchStarted
import start.texts
import start.waitFor
import stub.backend.Store
import java.time.Duration

/**
 * A listener in a voice room is offered the voice guide 30 s after entering (once a day): a row in
 * the message list whose button takes the first free seat.
 */
class VoiceGuideTest : StartTest() {
    @Test
    fun aListenerIsOfferedASeatAfterHalfAMinute() {
        logInNewAccount()
        startAndFollow()
        val owner = server.store().createAccount(0)
        server.store().addRoom(Store.Room(owner.uid, owner.uid, "Evening talk", 1, "").apply { living = true })
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT)
        LiveRoomController.enterRoom(owner.uid)
        Host.idle(2)
        val room = launchStarted(ChatRoomActivity::class.java, 2)
        val guide = room.getString(R.string.room_mic_guide)
        assertTrue(guide !in texts(room.window.decorView))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertTrue(texts(room.window.decorView).toString(), waitFor(5) { guide in texts(room.window.decorView) })
        click(room.window.decorView, guide)

        val vm = ViewModelProvider(room)[ChatRoomViewModel::class.java]
        assertTrue(waitFor(10) { vm.state.chat.selectedSeat != null })
        assertEquals(UserSession.getUid(), vm.state.chat.seats[1].seat?.index)
    }
}
