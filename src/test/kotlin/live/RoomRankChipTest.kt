package live

import android.view.View
import com.km.live.ui.live.VideoLiveRankActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import start.drainStarted
import start.launchStarted
import start.texts
import start.waitFor

/** The rank chip of a live room opens the rank boards (/live/videoLiveRank), where the room's anchor is listed. */
class RoomRankChipTest : InLiveRoomTest() {
    @Test
    fun theRankChipOpensTheBoardsWithThisAnchor() {
        enterLiveRoom()
        val fan = server.store().createAccount(0)
        server.store().addGift(stub.backend.Store.GiftRecord(fan.uid, anchor.uid, 1, 3, System.currentTimeMillis() / 1000))
        drainStarted()

        room.findViewById<View>(com.km.live.R.id.ivRoomRank)!!.performClick()
        val board = launchStarted(VideoLiveRankActivity::class.java).window.decorView
        assertTrue(texts(board).toString(), waitFor(3) { "Anchor Ann" in texts(board) })
    }
}
