package voiceroom

import android.Manifest
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.liveroom.LiveRoomController
import com.km.core.R
import com.km.core.function.chat.ChatRoomViewModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import start.closeSeededRooms
import start.enterVoiceRoom
import start.Host
import start.StartTest
import start.click
import start.texts
import start.waitFor
import stub.backend.Store

/**
 * Leaving a voice room from a seat: back shows the recommended rooms with close and minimise; close
 * asks to confirm leaving the seat, and confirmed the user leaves the room.
 */
class VoiceRoomExitTest : StartTest() {
    @Test
    fun leavingFromASeatShowsOtherRoomsAndAsksFirst() {
        logInNewAccount()
        startAndFollow()
        closeSeededRooms(server.store())
        val owner = server.store().createAccount(0)
        server.store().addRoom(Store.Room(owner.uid, owner.uid, "Evening talk", 1, "").apply { living = true })
        val other = server.store().createAccount(0)
        server.store().addRoom(Store.Room(other.uid, other.uid, "Night owls", 1, "").apply { living = true })
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT)
        val room = enterVoiceRoom(owner.uid)
        val vm = ViewModelProvider(room)[ChatRoomViewModel::class.java]
        vm.updateMicSeat(3, join = true)
        assertTrue(waitFor(10) { vm.state.chat.selectedSeat != null })

        room.onBackPressedDispatcher.onBackPressed()
        Host.idle(2)
        val rec = room.supportFragmentManager.findFragmentByTag("LiveRoomRecDlgFragment") as DialogFragment
        val recView = rec.dialog!!.window!!.decorView
        assertTrue(texts(recView).toString(), waitFor(5) { "Night owls" in texts(recView) })
        click(recView, room.getString(R.string.live_action_close))
        Host.idle(2)
        val confirm = room.supportFragmentManager.findFragmentByTag("ExitChatRoomConfirmDialogFragment") as DialogFragment
        val confirmView = confirm.dialog!!.window!!.decorView
        assertTrue(texts(confirmView).toString(), room.getString(R.string.exit_chat_room_on_mic_confirm_title) in texts(confirmView))
        click(confirmView, "Confirm")
        assertTrue(waitFor(5) { !LiveRoomController.isInRoom() && room.isFinishing })
        assertFalse(LiveRoomController.isInRoom())
    }
}
