package voicepanel

import android.Manifest
import app.liveroom.LiveRoomController
import session.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.enterVoiceRoom
import start.Host
import start.StartTest
import start.click
import start.texts
import start.waitFor
import stub.backend.Store

/**
 * The voice room's in-room page shows its top bar, its nine seats (owner's and 1 to 8) and the tool
 * bar; a listener tapping a free seat takes it and is shown on it, and tapping another one then moves there.
 */
class RoomPanelSeatTest : StartTest() {
    @Test
    fun theRoomPageShowsItsSeatsAndTappingAFreeOneTakesIt() {
        logInNewAccount()
        startAndFollow()
        server.store().account(UserSession.getUid()).profile.nick = "Seat taker"
        val owner = server.store().createAccount(0)
        server.store().addRoom(Store.Room(owner.uid, owner.uid, "Evening talk", 1, "").apply { living = true })
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT)
        val room = enterVoiceRoom(owner.uid)
        val root = room.window.decorView
        val texts = texts(root)
        assertTrue(texts.toString(), texts.contains("Evening talk"))
        assertTrue(texts.toString(), texts.containsAll((1..8).map { it.toString() }))

        click(root, "3")
        // the room's IM group announces the seat list, and the page shows the user on the seat
        assertTrue(texts(root).toString(), waitFor(5) { "Seat taker" in texts(root) })
        assertNull(ShadowToast.getTextOfLatestToast())
        // seated (the room's seat list says so), a second seat tap asks to switch, and confirmed moves the user there
        click(root, "5")
        Host.idle(1)
        click(ShadowDialog.getLatestDialog().window!!.decorView, "Confirm")
        Host.idle(3)
        assertNull(ShadowToast.getTextOfLatestToast())
        assertNull(LiveRoomController.roomState.chat.seats[3].seat)
        assertEquals(LiveRoomController.roomState.chat.seats[5], LiveRoomController.roomState.chat.selectedSeat)
    }
}
