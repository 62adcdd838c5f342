package chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import chat.holder.MessageMenuAction
import chat.holder.quoteItem
import com.km.tim.ui.chat.holder.MsgPopupToolView
import com.tencent.imsdk.v2.LocalIMServer
import com.tencent.imsdk.v2.V2TIMManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import start.openChat
import start.c2cHistory
import start.Host
import start.StartTest
import start.click
import start.findView
import start.texts

/**
 * Private chat (/im/c2chat): "quote" in a received message's long-press menu puts it above the input; the fast reply
 * "Hi" under the input then sends the chat's greeting (Chat.getSetting init_text), which carries the quote: the sent
 * row shows the greeting with the quoted text, and the peer's copy holds both.
 */
class QuoteAndFastReplyTest : StartTest() {
    @Test
    fun aFastReplyCarriesTheQuotedMessage() {
        logInNewAccount()
        val peer = server.store().createAccount(0)
        startAndFollow()
        Host.idle(3)
        LocalIMServer.get().sendAs(peer.uid.toString(), V2TIMManager.getMessageManager().createTextMessage("are you there?"),
            V2TIMManager.getInstance().loginUser, null, false, null)
        Host.idle(2)
        val chat = openChat(peer.uid)
        val list = chat.findViewById<RecyclerView>(com.km.tim.R.id.recyclerView)!!
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "are you there?" in texts(it) }
        val menu = findView(row) { it is MsgPopupToolView } as MsgPopupToolView
        assertTrue(menu.list.toString(), quoteItem in menu.list)
        menu.onClick(MessageMenuAction.Quote) // the menu's "quote" item
        Host.idle(1)
        val quoteBox = chat.findViewById<View>(com.km.tim.R.id.clQuote)!!
        assertEquals(View.VISIBLE, quoteBox.visibility)
        assertTrue(texts(quoteBox).toString(), texts(quoteBox).any { "are you there?" in it })

        click(chat.findViewById(com.km.tim.R.id.rvFastOpt)!!, chat.getString(com.km.tim.R.string.chat_hi))
        Host.idle(5)
        assertEquals(View.GONE, quoteBox.visibility) // a quote goes with one message only
        val history = c2cHistory(peer.uid)
        val reply = history.first { it.isSelf }
        assertEquals(server.store().chatGreeting, reply.textElem?.text)
        assertTrue(reply.cloudCustomData, "are you there?" in reply.cloudCustomData)
        val sentRow = (0 until list.childCount).map { list.getChildAt(it) }.last { server.store().chatGreeting in texts(it) }
        val quoteInRow = sentRow.findViewById<View>(com.km.tim.R.id.tvQuote)!!
        assertEquals(View.VISIBLE, quoteInRow.visibility)
        assertTrue(texts(sentRow).toString(), texts(quoteInRow).any { "are you there?" in it })
    }
}
