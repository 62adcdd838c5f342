package chatpieces

import app.liveroom.LiveRoomController
import com.km.core.R
import com.km.core.function.chat.ChatRoomActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import start.Host
import start.StartTest
import start.launchStarted
import start.texts
import start.waitFor
import stub.backend.Store

/**
 * A minute into a voice room, one who is not in the owner's fan club is invited to join it. The page's timer is a
 * coroutine delay (real time, not the looper's clock), so this test waits about a minute.
 */
class VoiceRoomJoinFansTipTest : StartTest() {
    @Test
    fun aMinuteInTheFanClubInvitationShows() {
        logInNewAccount()
        startAndFollow()
        val owner = server.store().createAccount(0).apply { profile.nick = "Luna" }
        server.store().fanClubs[owner.uid] = Store.FanClub(owner.uid, "Moonlight")
        server.store().addRoom(Store.Room(owner.uid, owner.uid, "Evening talk", 1, "").apply { living = true })
        LiveRoomController.enterRoom(owner.uid)
        Host.idle(3)
        val room = launchStarted(ChatRoomActivity::class.java)
        val root = room.window.decorView
        val tip = room.getString(R.string.join_fans_group_tips)

        assertFalse(tip in texts(root))
        assertTrue(waitFor(80) { tip in texts(root) })
        assertTrue(room.getString(R.string.join_now) in texts(root))
    }
}
