package voiceroom

import app.liveroom.LiveRoomController
import com.km.core.function.chat.ChatRoomActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import session.UserSession
import start.Host
import start.StartTest
import start.launchStarted
import stub.backend.Store

/**
 * In a voice room the user collects the room's free timed award (LiveRoomController.receiveWatchAward,
 * RoomTask.recvFreeTask, as closing the room does): it lands in the backpack, once per wait.
 */
class VoiceRoomWatchAwardTest : StartTest() {
    @Test
    fun theFreeAwardGoesIntoTheBackpackOncePerWait() {
        logInNewAccount()
        startAndFollow()
        val me = UserSession.getUid()
        val store = server.store()
        val owner = store.createAccount(0)
        store.addRoom(Store.Room(owner.uid, owner.uid, "Evening talk", 1, "").apply { living = true })
        synchronized(store) {
            store.giftCatalog += Store.Gift(71, "Rose", 10)
            store.freeAward = Store.FreeAward(71, 2, 0)
        }
        LiveRoomController.enterRoom(owner.uid)
        Host.idle(3)
        launchStarted(ChatRoomActivity::class.java)

        val results = mutableListOf<Boolean>()
        LiveRoomController.receiveWatchAward { results += it }
        Host.idle(2)
        synchronized(store) { store.freeAward = Store.FreeAward(71, 2, 3600) }
        LiveRoomController.receiveWatchAward { results += it }
        Host.idle(2)

        assertEquals(listOf(true, false), results)
        assertEquals(2, store.packageGifts[me]!![71])
    }
}
