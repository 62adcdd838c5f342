package live

import live.InLiveRoomTest
import org.junit.Assert.assertTrue
import org.junit.Test
import start.click
import start.composeNode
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

        // the button takes room in the card, so it is seen and can be tapped
        val sayHi = composeNode(screen, app.getString(com.km.core.R.string.room_say_hi))!!
        assertTrue(sayHi.size.toString(), sayHi.size.width > 0)
        click(screen, app.getString(com.km.core.R.string.room_say_hi))
        assertTrue(texts(screen).toString(), waitFor(5) { hello in texts(screen) })
    }
}
