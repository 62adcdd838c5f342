package voiceroom

import app.navigation.openChatEndTips
import com.km.core.function.chat.ChatEndTips
import com.km.core.function.chat.ChatEndTipsActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import start.Host
import start.StartTest
import start.launchStarted
import start.texts

/** The room-ended summary (/chat/chatEndTips) shows the figures of the room that ended. */
class ChatEndTipsTest : StartTest() {
    @Test
    fun theSummaryShowsTheRoomsFigures() {
        logInNewAccount()
        startAndFollow()
        app.openChatEndTips(ChatEndTips.ChatEndTipsSate("01:02:03", "1200", "800", "7", "3", "42"))
        Host.idle(2)
        val screen = launchStarted(ChatEndTipsActivity::class.java, 3)
        val texts = texts(screen.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("01:02:03", "1200", "800", "7", "3", "42")))
    }
}
