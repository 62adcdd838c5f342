package chat

import android.Manifest
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.km.tim.view.TalkView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.openChat
import start.c2cHistory
import start.Host
import start.StartTest
import start.findView
import start.texts
import java.io.File

/**
 * Private chat (/im/c2chat): holding the talk button records a voice note and releasing it sends it. MediaRecorder
 * writes no file under Robolectric, so the test puts a small audio file where the talk overlay records to, while the
 * button is held; the rest (press, release, VOICE permission check, send) is the app's own path.
 */
class SendVoiceMessageTest : StartTest() {
    @Test
    fun aHeldAndReleasedTalkButtonSendsAVoiceNote() {
        logInNewAccount()
        val peer = server.store().createAccount(0)
        startAndFollow()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val chat = openChat(peer.uid)
        chat.findViewById<View>(com.km.tim.R.id.chat_bottombar_mic)!!.performClick()
        Host.idle(1)
        val talk = chat.findViewById<View>(com.km.tim.R.id.chat_bottombar_mic_input)!!
        val t = SystemClock.uptimeMillis()
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        Host.idle(1)
        val overlay = findView(chat.window.decorView) { it is TalkView } as TalkView
        File(overlay.getSavePath()).apply { parentFile?.mkdirs() }.writeBytes(ByteArray(2048) { it.toByte() })
        SystemClock.sleep(3000) // held for 3 s
        talk.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10f, 10f, 0))
        Host.idle(5)

        val history = c2cHistory(peer.uid)
        val sound = history.single().soundElem
        assertNotNull(sound)
        assertTrue(sound.duration >= 3)
        assertEquals(2048, File(sound.path).length())
        val shown = texts(chat.findViewById(com.km.tim.R.id.recyclerView)!!)
        assertTrue(shown.toString(), "${sound.duration}″" in shown)
    }
}
