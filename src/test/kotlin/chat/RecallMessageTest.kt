package chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import chat.holder.MessageMenuAction
import chat.holder.revokeItem
import com.km.core.view.emoji.EmojiEditText
import com.km.tim.ui.chat.holder.MsgPopupToolView
import com.tencent.imsdk.v2.V2TIMManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import start.openChat
import start.c2cHistory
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
        val chat = openChat(peer.uid)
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
        val history = c2cHistory(peer.uid)
        assertTrue(history.single().revokerInfo?.userID == V2TIMManager.getInstance().loginUser)
    }
}
