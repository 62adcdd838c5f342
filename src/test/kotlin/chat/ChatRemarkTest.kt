package chat

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.km.tim.ui.setting.ChatSettingEditorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest

/** The remark editor (/tim/chatSettingEditor) saves the remark on the server and hands it back. */
class ChatRemarkTest : StartTest() {
    @Test
    fun aSavedRemarkIsStoredAndReturned() {
        logInNewAccount()
        val me = session.UserSession.getUid()
        val peer = server.store().createAccount(0)
        startAndFollow()
        val intent = Intent(app, ChatSettingEditorActivity::class.java).putExtra("uid", peer.uid.toString())
        val page = Robolectric.buildActivity(ChatSettingEditorActivity::class.java, intent).create().start().postCreate(null).resume().visible().get()
        Host.idle(2)
        page.findViewById<EditText>(com.km.tim.R.id.editText)!!.setText("  Old friend ")
        page.findViewById<View>(com.km.tim.R.id.tvConfirm)!!.performClick()
        Host.idle(3)
        assertEquals("Old friend", server.store().chatRemarks[me]?.get(peer.uid))
        assertTrue(page.isFinishing)
        assertEquals("Old friend", shadowOf(page).resultIntent.getStringExtra("name"))
    }
}
