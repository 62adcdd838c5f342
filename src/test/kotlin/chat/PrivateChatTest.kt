package chat

import android.content.Intent
import android.view.View
import com.km.core.view.emoji.EmojiEditText
import com.km.tim.ui.chat.TimIMChatActivity
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import start.Host
import start.StartTest
import start.texts

/** A text typed in the private chat (/im/c2chat) is sent to the peer and shown in the list. */
class PrivateChatTest : StartTest() {
    @Test
    fun aSentTextReachesThePeer() {
        logInNewAccount()
        val peer = server.store().createAccount(0)
        startAndFollow()
        val intent = Intent(app, TimIMChatActivity::class.java).putExtra("uid", peer.uid.toString())
        val chat = Robolectric.buildActivity(TimIMChatActivity::class.java, intent).create().start().postCreate(null).resume().visible().get()
        Host.idle(5)
        chat.findViewById<EmojiEditText>(com.km.tim.R.id.chat_bottombar_edit)!!.setText("hello peer")
        Host.idle(1)
        chat.findViewById<View>(com.km.tim.R.id.chat_bottombar_action)!!.performClick()
        Host.idle(5)

        assertTrue(texts(chat.findViewById(com.km.tim.R.id.recyclerView)!!).contains("hello peer"))
        var history: List<V2TIMMessage>? = null
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(peer.uid.toString(), 20, null,
            object : V2TIMValueCallback<List<V2TIMMessage>> {
                override fun onSuccess(t: List<V2TIMMessage>) { history = t }
                override fun onError(code: Int, desc: String?) = error(desc.orEmpty())
            })
        Host.idle(1)
        assertEquals(listOf("hello peer"), history!!.mapNotNull { it.textElem?.text })
    }
}
