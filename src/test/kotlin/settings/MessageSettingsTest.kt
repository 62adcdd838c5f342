package settings

import android.widget.LinearLayout
import app.navigation.openPage
import app.util.UserPreferences
import com.km.solrivo.R
import com.quavovo.solrivo.activity.settings.SettingMsgActivity
import com.quavovo.solrivo.widgets.switchbutton.SwitchButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest

/** Message settings (/setting/msg): the sound switch shows the stored choice and turning it off is kept. */
class MessageSettingsTest : StartTest() {
    @Test
    fun turningTheMessageSoundOffIsKept() {
        logInNewAccount()
        startAndFollow()
        while (shadowOf(app).nextStartedActivity != null) Unit
        app.openPage("/setting/msg")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SettingMsgActivity::class.java.name, intent?.component?.className)
        val page = Robolectric.buildActivity(SettingMsgActivity::class.java, intent).setup().get()
        Host.idle(1)
        val sound = page.findViewById<LinearLayout>(R.id.activity_setting_msg_notify_sound_layout)!!
            .findViewById<SwitchButton>(R.id.include_setting_switch_btn)!!
        assertTrue(sound.isChecked)
        sound.performClick()
        assertFalse(UserPreferences.getInstance3().isSoundEnabled)
        assertTrue(UserPreferences.getInstance3().isVibrateEnabled)
    }
}
