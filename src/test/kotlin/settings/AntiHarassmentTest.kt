package settings

import android.view.View
import app.navigation.openPage
import com.km.solrivo.R
import com.quavovo.solrivo.activity.settings.AntiHarassmentActivity
import com.quavovo.solrivo.widgets.switchbutton.SwitchButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest

/** Anti-harassment (/setting/AntiHarassment): refusing stranger messages turns the server's prevent-harassment option on. */
class AntiHarassmentTest : StartTest() {
    @Test
    fun refusingStrangerMessagesIsStoredWhenThePageCloses() {
        logInNewAccount()
        startAndFollow()
        while (shadowOf(app).nextStartedActivity != null) Unit
        val me = server.store().account(session.UserSession.getUid())!!
        app.openPage("/setting/AntiHarassment")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(AntiHarassmentActivity::class.java.name, intent?.component?.className)
        val controller = Robolectric.buildActivity(AntiHarassmentActivity::class.java, intent).setup()
        Host.idle(2)
        val switch = controller.get().findViewById<View>(R.id.accept_stranger_msg_layout)!!
            .findViewById<SwitchButton>(R.id.include_setting_switch_btn)!!
        assertTrue(switch.isChecked)
        switch.performClick()
        controller.pause()
        Host.idle(2)
        assertEquals(0x02, me.profile.settings and 0x02)
    }
}
