package chatmsg

import android.Manifest
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.km.tim.ui.chat.TimIMChatActivity
import com.km.tim.view.TalkView
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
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
        val intent = Intent(app, TimIMChatActivity::class.java).putExtra("uid", peer.uid.toString())
        val chat = Robolectric.buildActivity(TimIMChatActivity::class.java, intent).create().start().postCreate(null).resume().visible().get()
        Host.idle(5)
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

        var history: List<V2TIMMessage> = emptyList()
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(peer.uid.toString(), 20, null,
            object : V2TIMValueCallback<List<V2TIMMessage>> {
                override fun onSuccess(t: List<V2TIMMessage>) { history = t }
                override fun onError(code: Int, desc: String?) = error(desc.orEmpty())
            })
        Host.idle(1)
        val sound = history.single().soundElem
        assertNotNull(sound)
        assertTrue(sound.duration >= 3)
        assertEquals(2048, File(sound.path).length())
        val shown = texts(chat.findViewById(com.km.tim.R.id.recyclerView)!!)
        assertTrue(shown.toString(), "${sound.duration}″" in shown)
    }
}
