package live

import app.live2.postUserCardEvent
import org.junit.Assert.assertTrue
import org.junit.Test
import session.UserSession
import start.click
import start.texts
import start.waitFor

/**
 * Tapping someone in a live room (a chat line's avatar, the audience list) opens their user card
 * (RoomApi.getUserInfo), from which the viewer follows them.
 */
class RoomUserCardTest : InLiveRoomTest() {
    @Test
    fun theCardShowsTheUserAndFollowsThem() {
        enterLiveRoom()
        val cat = server.store().createAccount(0).apply { profile.nick = "Chatty Cat" }

        room.postUserCardEvent(cat.uid)
        val root = dialogRoot("UserCardDialogFragment")
        assertTrue(texts(root).toString(), waitFor(3) { "Chatty Cat" in texts(root) })

        click(root, "Add focus")
        assertTrue(waitFor(3) { server.store().follows(UserSession.getUid(), cat.uid) })
    }
}
