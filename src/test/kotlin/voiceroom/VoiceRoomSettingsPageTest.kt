package voiceroom

import android.widget.EditText
import app.liveroom.LiveRoomController
import app.navigation.navTo
import com.km.core.function.chat.ChatRoomSettingEditorActivity
import com.km.core.function.chat.ChatSettingActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import session.UserSession
import start.StartTest
import start.click
import start.findView
import start.launchStarted
import start.texts
import start.waitFor
import stub.backend.Store

/**
 * The owner's room settings page (/talkRoom/settingPage, the room's Info tool) shows the room's name,
 * and a name typed in its name editor becomes the room's.
 */
class VoiceRoomSettingsPageTest : StartTest() {
    @Test
    fun theSettingsPageRenamesTheRoom() {
        logInNewAccount()
        startAndFollow()
        val me = UserSession.getUid()
        server.store().addRoom(Store.Room(me, me, "My talk", 1, "").apply { living = true })
        assertTrue(runBlocking { LiveRoomController.enterRoom(me, "") })
        // as the room screen's Info tool does
        navTo(app, "/talkRoom/settingPage")
        val page = launchStarted(ChatSettingActivity::class.java)
        val root = page.window.decorView
        assertTrue(texts(root).toString(), "My talk" in texts(root))

        click(root, "My talk")
        val asked = shadowOf(page).nextStartedActivityForResult
        assertEquals(ChatRoomSettingEditorActivity::class.java.name, asked.intent.component?.className)
        val editor = Robolectric.buildActivity(ChatRoomSettingEditorActivity::class.java, asked.intent).setup().get()
        (findView(editor.window.decorView) { it is EditText } as EditText).setText("Late talk")
        editor.doFinish()
        val answer = shadowOf(editor)
        shadowOf(page).receiveResult(asked.intent, answer.resultCode, answer.resultIntent)
        assertTrue(waitFor(5) { server.store().roomOf(me).name == "Late talk" })
        assertTrue("Late talk" in texts(root))
    }
}
