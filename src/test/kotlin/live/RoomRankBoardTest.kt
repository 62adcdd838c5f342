package live

import app.liveroom.LiveRoomController
import app.navigation.navTo
import com.km.core.function.chat.ChatRoomActivity
import com.km.live.ui.live.VideoLiveRankActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import start.StartTest
import start.click
import start.drainStarted
import start.launchStarted
import start.texts
import start.waitFor
import stub.backend.Store

/**
 * The rank page's room board (/live/videoLiveRank, "Room rank", Rank.chatRoomList): voice rooms are listed by
 * their names, the room whose owner got most gifts first; tapping a room's row enters that room.
 */
class RoomRankBoardTest : StartTest() {
    @Test
    fun theRoomBoardListsRoomsByGiftsAndATapEntersTheRoom() {
        logInNewAccount()
        startAndFollow()
        drainStarted()
        val store = server.store()
        val (ann, bob, fan) = (1..3).map { store.createAccount(0) }
        store.addRoom(Store.Room(ann.uid, ann.uid, "Ann's lounge", 1, "").apply { living = true })
        store.addRoom(Store.Room(bob.uid, bob.uid, "Bob's corner", 1, "").apply { living = true })
        val now = System.currentTimeMillis() / 1000
        store.addGift(Store.GiftRecord(fan.uid, bob.uid, 1, 2, now))
        store.addGift(Store.GiftRecord(fan.uid, ann.uid, 1, 5, now))

        app.navTo("/live/videoLiveRank")
        val page = launchStarted(VideoLiveRankActivity::class.java)
        val root = page.window.decorView
        click(root, "Room rank")
        assertTrue(texts(root).toString(), waitFor(3) { "Bob's corner" in texts(root) })
        val shown = texts(root)
        assertTrue(shown.toString(), shown.indexOf("Ann's lounge") in 0 until shown.indexOf("Bob's corner"))

        drainStarted()
        click(root, "Bob's corner")
        launchStarted(ChatRoomActivity::class.java)
        assertEquals(bob.uid, LiveRoomController.currentRoomId)
    }
}
