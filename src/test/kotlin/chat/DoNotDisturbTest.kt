package chat

import android.content.Intent
import androidx.appcompat.widget.SwitchCompat
import com.km.core.view.switchbutton.SwitchBtn
import com.km.tim.ui.setting.PrivateChatSettingActivity
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMReceiveMessageOptInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import start.Host
import start.StartTest
import start.findView

/**
 * Chat settings (/tim/chatSetting): turning on "do not disturb" stores the peer's receive option 2 (no notice) in the
 * IM service, and the page opened again shows the switch on.
 */
class DoNotDisturbTest : StartTest() {
    @Test
    fun theSwitchStoresAndShowsDoNotDisturb() {
        logInNewAccount()
        val peer = server.store().createAccount(0)
        startAndFollow()
        val intent = Intent(app, PrivateChatSettingActivity::class.java).putExtra("uid", peer.uid.toString())
        fun open() = Robolectric.buildActivity(PrivateChatSettingActivity::class.java, intent).create().start().postCreate(null).resume().visible().get()
        fun switchOf(page: PrivateChatSettingActivity) =
            findView(page.findViewById<SwitchBtn>(com.km.tim.R.id.item_disturb_switch)!!) { it is SwitchCompat } as SwitchCompat
        val page = open()
        Host.idle(3)
        val switch = switchOf(page)
        assertTrue(switch.isEnabled)
        assertFalse(switch.isChecked)
        switch.performClick()
        Host.idle(3)

        var stored = -1
        V2TIMManager.getMessageManager().getC2CReceiveMessageOpt(listOf(peer.uid.toString()),
            object : V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>> {
                override fun onSuccess(t: List<V2TIMReceiveMessageOptInfo>) { stored = t.single().c2CReceiveMessageOpt }
                override fun onError(code: Int, desc: String?) = error(desc.orEmpty())
            })
        Host.idle(1)
        assertEquals(2, stored)
        page.finish()
        val again = open()
        Host.idle(3)
        assertTrue(switchOf(again).isChecked)
    }
}
