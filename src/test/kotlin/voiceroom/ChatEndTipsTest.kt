package voiceroom

import app.navigation.openChatEndTips
import com.km.core.function.chat.ChatEndTips
import com.km.core.function.chat.ChatEndTipsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest

/** The room-ended summary (/chat/chatEndTips) shows the figures of the room that ended. */
class ChatEndTipsTest : StartTest() {
    @Test
    fun theSummaryShowsTheRoomsFigures() {
        logInNewAccount()
        startAndFollow()
        app.openChatEndTips(ChatEndTips.ChatEndTipsSate("01:02:03", "1200", "800", "7", "3", "42"))
        Host.idle(2)
        var next = shadowOf(app).nextStartedActivity
        while (next != null && next.component?.className != ChatEndTipsActivity::class.java.name) next = shadowOf(app).nextStartedActivity
        assertEquals(ChatEndTipsActivity::class.java.name, next?.component?.className)
        val screen = Robolectric.buildActivity(ChatEndTipsActivity::class.java, next).create().start().postCreate(null).resume().visible().get()
        Host.idle(3)
        val texts = textsOn(screen.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("01:02:03", "1200", "800", "7", "3", "42")))
    }
}
