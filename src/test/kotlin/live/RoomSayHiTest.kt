package live

import live.InLiveRoomTest
import org.junit.Assert.assertTrue
import org.junit.Test
import start.click
import start.texts
import start.waitFor

/**
 * A viewer entering a video room gets the room's welcome card in the chat; its "say hi" button sends the room
 * greeting, which comes back through the room's message group into the chat.
 */
class RoomSayHiTest : InLiveRoomTest() {
    @Test
    fun theWelcomeCardsSayHiSendsTheGreetingToTheRoom() {
        enterLiveRoom()
        val screen = room.window.decorView
        val welcome = app.getString(com.km.core.R.string.room_welcome_s, "Anchor Ann's show")
        assertTrue(texts(screen).toString(), waitFor(5) { texts(screen).any { it.startsWith(welcome) } })
        val hello = app.getString(com.km.core.R.string.room_hello)
        assertTrue(hello !in texts(screen))

        click(screen, app.getString(com.km.core.R.string.room_say_hi))
        assertTrue(texts(screen).toString(), waitFor(5) { hello in texts(screen) })
    }
}
