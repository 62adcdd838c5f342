package chat

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.km.tim.ui.setting.PrivateChatSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import start.Host
import start.StartTest
import start.click

/** Chat settings of a peer already blocked: the button offers removal, which unblocks and keeps the page open. */
class ChatSettingUnblockTest : StartTest() {
    @Test
    fun aBlockedPeerCanBeTakenOffTheBlacklist() {
        logInNewAccount()
        val me = session.UserSession.getUid()
        val peer = server.store().createAccount(0)
        server.store().blacklist(me)[peer.uid] = System.currentTimeMillis() / 1000
        startAndFollow()
        val intent = Intent(app, PrivateChatSettingActivity::class.java).putExtra("uid", peer.uid.toString())
        val page = Robolectric.buildActivity(PrivateChatSettingActivity::class.java, intent).create().start().postCreate(null).resume().visible().get()
        Host.idle(3)
        val button = page.findViewById<TextView>(com.km.tim.R.id.tvBlack)!!
        assertEquals(page.getString(com.km.tim.R.string.remove_black), button.text.toString())
        button.performClick()
        Host.idle(2)
        val dialog = page.supportFragmentManager.findFragmentByTag("ConfirmDialogFragment") as DialogFragment
        click(dialog.requireView(), page.getString(com.km.tim.R.string.confirm2))
        Host.idle(3)
        assertFalse(server.store().blacklist(me).containsKey(peer.uid))
        assertFalse(page.isFinishing)
    }
}
