package audit2

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import chat.holder.MessageMenuAction
import chat.holder.revokeItem
import com.km.core.view.emoji.EmojiEditText
import com.km.tim.ui.chat.TimIMChatActivity
import com.km.tim.ui.chat.holder.MsgPopupToolView
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import start.Host
import start.StartTest
import start.findView
import start.texts

/**
 * Private chat (/im/c2chat): a text I just sent offers "revoke" in its long-press menu; choosing it recalls the
 * message: the row then says I recalled it, and the peer's copy is marked revoked.
 */
class RecallMessageTest : StartTest() {
    @Test
    fun aRecalledMessageIsReplacedByTheRecallNotice() {
        logInNewAccount()
        val peer = server.store().createAccount(0)
        startAndFollow()
        val intent = Intent(app, TimIMChatActivity::class.java).putExtra("uid", peer.uid.toString())
        val chat = Robolectric.buildActivity(TimIMChatActivity::class.java, intent).create().start().postCreate(null).resume().visible().get()
        Host.idle(5)
        chat.findViewById<EmojiEditText>(com.km.tim.R.id.chat_bottombar_edit)!!.setText("oops, wrong chat")
        Host.idle(1)
        chat.findViewById<View>(com.km.tim.R.id.chat_bottombar_action)!!.performClick()
        Host.idle(5)
        val list = chat.findViewById<RecyclerView>(com.km.tim.R.id.recyclerView)!!
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "oops, wrong chat" in texts(it) }
        val menu = findView(row) { it is MsgPopupToolView } as MsgPopupToolView
        assertTrue(menu.list.toString(), revokeItem in menu.list)

        menu.onClick(MessageMenuAction.Revoke) // the menu's "revoke" item
        Host.idle(3)
        val shown = texts(list)
        assertFalse(shown.toString(), "oops, wrong chat" in shown)
        assertTrue(shown.toString(), chat.getString(com.km.tim.R.string.revoker_msg_for_myself) in shown)
        var history: List<V2TIMMessage> = emptyList()
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(peer.uid.toString(), 20, null,
            object : V2TIMValueCallback<List<V2TIMMessage>> {
                override fun onSuccess(t: List<V2TIMMessage>) { history = t }
                override fun onError(code: Int, desc: String?) = error(desc.orEmpty())
            })
        Host.idle(1)
        assertTrue(history.single().revokerInfo?.userID == V2TIMManager.getInstance().loginUser)
    }
}
