package live

import org.junit.Assert.assertEquals
import org.junit.Test
import start.findView
import start.waitFor

/** Tapping the live room's screen likes the room: the taps go to the server (RoomApi.doLike) as the room's likes. */
class LiveLikeTest : InLiveRoomTest() {
    @Test
    fun tapsOnTheRoomAreSentAsLikes() {
        enterLiveRoom()
        val bubbles = findView(room.window.decorView) { it is com.km.live.functions.ClickBubbleView } as com.km.live.functions.ClickBubbleView
        repeat(3) { bubbles.onClick() }
        val own = server.store().roomOf(anchor.uid)
        waitFor(5) { own.likes == 3 }
        assertEquals(3, own.likes)
    }
}
