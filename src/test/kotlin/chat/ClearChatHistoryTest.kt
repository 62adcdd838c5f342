package chat

import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import com.km.tim.ui.setting.PrivateChatSettingActivity
import com.tencent.imsdk.v2.LocalIMServer
import com.tencent.imsdk.v2.V2TIMManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import start.openChat
import start.c2cHistory
import start.Host
import start.StartTest
import start.click
import start.texts

/** Chat settings (/tim/chatSetting): "clear chat history", confirmed with "Yes", empties the conversation with the peer, and the chat page open under it. */
class ClearChatHistoryTest : StartTest() {
    @Test
    fun clearingTheHistoryEmptiesTheConversation() {
        logInNewAccount()
        val peer = server.store().createAccount(0)
        startAndFollow()
        Host.idle(3)
        LocalIMServer.get().sendAs(peer.uid.toString(), V2TIMManager.getMessageManager().createTextMessage("remember me"),
            V2TIMManager.getInstance().loginUser, null, false, null)
        Host.idle(2)
        fun history() = c2cHistory(peer.uid).mapNotNull { it.textElem?.text }
        assertEquals(listOf("remember me"), history())
        val chat = openChat(peer.uid)
        assertTrue(texts(chat.findViewById(com.km.tim.R.id.recyclerView)!!).contains("remember me"))

        val intent = Intent(app, PrivateChatSettingActivity::class.java).putExtra("uid", peer.uid.toString())
        val page = Robolectric.buildActivity(PrivateChatSettingActivity::class.java, intent).create().start().postCreate(null).resume().visible().get()
        Host.idle(3)
        page.findViewById<View>(com.km.tim.R.id.item_clear_record)!!.performClick()
        Host.idle(2)
        val dialog = page.supportFragmentManager.findFragmentByTag("ConfirmDialogFragment") as DialogFragment
        click(dialog.requireView(), page.getString(com.km.tim.R.string.yes))
        Host.idle(3)
        assertEquals(emptyList<String>(), history())
        // the chat page that is open under the settings empties too
        assertFalse(texts(chat.findViewById(com.km.tim.R.id.recyclerView)!!).contains("remember me"))
    }
}
