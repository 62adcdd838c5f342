package voicepanel

import android.Manifest
import app.liveroom.LiveRoomController
import com.km.core.function.chat.ChatRoomActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.Host
import start.StartTest
import stub.backend.Store
import voiceroom.textsOn

/**
 * The voice room's in-room page shows its top bar, its nine seats (owner's and 1 to 8) and the tool
 * bar; a listener tapping a free seat takes it on the server.
 */
class RoomPanelSeatTest : StartTest() {
    @Test
    fun theRoomPageShowsItsSeatsAndTappingAFreeOneTakesIt() {
        logInNewAccount()
        startAndFollow()
        val owner = server.store().createAccount(0)
        server.store().addRoom(Store.Room(owner.uid, owner.uid, "Evening talk", 1, "").apply { living = true })
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT)
        LiveRoomController.enterRoom(owner.uid)
        Host.idle(3)
        var next = shadowOf(app).nextStartedActivity
        while (next != null && next.component?.className != ChatRoomActivity::class.java.name) next = shadowOf(app).nextStartedActivity
        val room = Robolectric.buildActivity(ChatRoomActivity::class.java, next).create().start().postCreate(null).resume().visible().get()
        Host.idle(5)
        val root = room.window.decorView
        val texts = textsOn(root)
        assertTrue(texts.toString(), texts.contains("Evening talk"))
        assertTrue(texts.toString(), texts.containsAll((1..8).map { it.toString() }))

        tap(root, "3")
        Host.idle(3)
        assertNull(ShadowToast.getTextOfLatestToast())
        // the server holds the user on a seat now: a second seat tap is refused
        tap(root, "5")
        Host.idle(3)
        assertEquals("You are already on a mic seat.", ShadowToast.getTextOfLatestToast())
    }
}
