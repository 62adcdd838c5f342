package chat

import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import com.km.tim.ui.setting.PrivateChatSettingActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import start.Host
import start.StartTest
import start.click

/** Chat settings (/tim/chatSetting): blocking the peer puts them on the user's blacklist and closes the page. */
class ChatSettingTest : StartTest() {
    @Test
    fun blockingThePeerStoresItAndCloses() {
        logInNewAccount()
        val me = session.UserSession.getUid()
        val peer = server.store().createAccount(0)
        startAndFollow()
        val intent = Intent(app, PrivateChatSettingActivity::class.java).putExtra("uid", peer.uid.toString())
        val page = Robolectric.buildActivity(PrivateChatSettingActivity::class.java, intent).create().start().postCreate(null).resume().visible().get()
        Host.idle(3)
        page.findViewById<View>(com.km.tim.R.id.tvBlack)!!.performClick()
        Host.idle(2)
        val dialog = page.supportFragmentManager.findFragmentByTag("ConfirmDialogFragment") as DialogFragment
        click(dialog.requireView(), page.getString(com.km.tim.R.string.confirm2))
        Host.idle(3)
        assertTrue(server.store().blacklist(me).containsKey(peer.uid))
        assertTrue(page.isFinishing)
    }
}
