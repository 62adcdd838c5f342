package live

import org.junit.Assert.assertTrue
import org.junit.Test
import session.UserSession
import start.click
import start.texts
import start.waitFor
import stub.backend.Store

/**
 * The free award bar of a live room (RoomTask.getFreeTaskInfo): once the wait is over the viewer taps it
 * and the award lands in the backpack (RoomTask.recvFreeTask), with a confirmation.
 */
class LiveWatchAwardTest : InLiveRoomTest() {
    @Test
    fun theAwardBarPutsTheAwardInTheBackpack() {
        val store = server.store()
        enterLiveRoom {
            synchronized(store) {
                store.giftCatalog += Store.Gift(71, "Rose", 10)
                store.freeAward = Store.FreeAward(71, 2, 0)
            }
        }
        val screen = room.window.decorView
        click(screen, "Receive")
        assertTrue(waitFor(3) { store.packageGifts[UserSession.getUid()]?.get(71) == 2 })
        val confirm = dialogRoot("focusAnchorDialog")
        assertTrue(texts(confirm).toString(), room.getString(com.km.live.R.string.recv_free_task_success) in texts(confirm))
    }
}
