package voiceroom

import org.junit.Assert.assertTrue
import org.junit.Test
import session.UserSession
import start.enterVoiceRoom
import start.StartTest
import start.click
import start.texts
import start.waitFor
import stub.backend.Store

/** In a voice room, a fan-club member following the owner sees their club level by the room name; tapping it opens the club sheet. */
class VoiceRoomFanClubButtonTest : StartTest() {
    @Test
    fun theFanClubLevelOpensTheClubSheet() {
        logInNewAccount()
        val me = UserSession.getUid()
        val owner = server.store().createAccount(0).apply { profile.nick = "Luna" }
        server.store().follow(me, owner.uid)
        val club = Store.FanClub(owner.uid, "Moonlight").also { server.store().fanClubs[it.rid] = it }
        club.members[me] = Store.FanMember().apply { lv = 23 }
        startAndFollow()
        server.store().addRoom(Store.Room(owner.uid, owner.uid, "Evening talk", 1, "").apply { living = true })
        val room = enterVoiceRoom(owner.uid)
        val root = room.window.decorView

        assertTrue(texts(root).toString(), waitFor(5) { "23" in texts(root) })
        click(root, "23")
        assertTrue(waitFor(3) { room.supportFragmentManager.findFragmentByTag("WelviLioDialogFragment") != null })
    }
}
