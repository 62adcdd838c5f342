package voiceroom

import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.km.core.R
import com.km.core.function.chat.view.ChatRoomMsgView
import org.junit.Assert.assertTrue
import org.junit.Test
import start.enterVoiceRoom
import start.Host
import start.StartTest
import start.click
import start.findView
import start.texts
import start.waitFor
import stub.backend.Store

/** A text typed in the voice room's input bar and sent goes to the room and shows in its message list. */
class VoiceRoomChatTextTest : StartTest() {
    @Test
    fun aTextSentFromTheInputBarShowsInTheRoom() {
        logInNewAccount()
        startAndFollow()
        val owner = server.store().createAccount(0)
        server.store().addRoom(Store.Room(owner.uid, owner.uid, "Evening talk", 1, "").apply { living = true })
        val room = enterVoiceRoom(owner.uid)
        click(room.window.decorView, room.getString(R.string.chat_room_input_tips))
        Host.idle(2)
        val bar = room.supportFragmentManager.findFragmentByTag("ChatRoomInputDialogFragment") as DialogFragment
        val barView = bar.dialog!!.window!!.decorView
        (findView(barView) { it is EditText } as EditText).setText("Hello room")
        Host.idle(1)
        click(barView, room.getString(R.string.send_button))
        // the page (its Compose root laid out first, as texts does) shows it in the message list
        val shown = { texts(room.window.decorView).let { texts(findView(room.window.decorView) { it is ChatRoomMsgView }!!) } }
        assertTrue(shown().toString(), waitFor(5) { "Hello room" in shown() })
    }
}
