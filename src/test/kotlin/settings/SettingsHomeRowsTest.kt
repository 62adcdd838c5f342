package settings

import com.km.tim.ui.chat.TimIMChatActivity
import com.quavovo.solrivo.function.user_page.setting.SettingActivity
import com.therouter.TheRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.Host
import start.StartTest
import start.click
import start.drainStarted
import start.launchStarted
import start.texts
import start.waitFor
import java.io.File

/**
 * Settings home (/setting/home): "Clear cache" (after its confirm) empties the app's cache and the row shows 0.00M;
 * "Contact service" opens the chat with the server's official assistant, titled as the customer service.
 */
class SettingsHomeRowsTest : StartTest() {
    @Test
    fun clearCacheEmptiesTheCacheAndContactServiceOpensTheAssistantChat() {
        logInNewAccount()
        startAndFollow()
        drainStarted()
        val junk = File(app.cacheDir, "junk.bin").apply { writeBytes(ByteArray(1024 * 1024)) }
        TheRouter.build("/setting/home").navigation(app)
        val settings = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val root = settings.window.decorView
        assertTrue(texts(root).toString(), waitFor(5) { "1.00M" in texts(root) })

        click(root, "Clear cache")
        Host.idle(1)
        click(ShadowDialog.getLatestDialog().window!!.decorView, "Clear")
        assertTrue(texts(root).toString(), waitFor(5) { "0.00M" in texts(root) })
        assertFalse(junk.exists())

        drainStarted()
        click(root, "Contact service")
        val chat = launchStarted(TimIMChatActivity::class.java)
        assertEquals(server.store().config().assistantUid.toString(), chat.intent.extras?.get("uid")?.toString())
        assertTrue(texts(chat.window.decorView).toString(), "Official customer service" in texts(chat.window.decorView))
    }
}
