package web

import android.content.ClipboardManager
import android.view.WindowManagerGlobal
import app.deeplink.UriDispatcher
import com.quavovo.solrivo.activity.BaseWebViewActivity
import com.quavovo.solrivo.fragment.WebFragment
import com.quavovo.solrivo.widgets.views.HSingWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest
import start.click
import start.drainStarted
import start.findView
import start.texts

/**
 * A web page's "share" call opens the share sheet with only the channels the page lists (5 copy link, 0 the app);
 * "Copy link" puts the page's share text and link on the clipboard.
 */
class WebShareTest : StartTest() {
    @Test
    fun thePagesShareSheetOffersItsChannelsAndCopiesTheLink() {
        logInNewAccount()
        startAndFollow()
        drainStarted()
        UriDispatcher.route("https://act.solrivo.test/event/index.html")
        Host.idle(1)
        val page = Robolectric.buildActivity(BaseWebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        Host.idle(2)
        val hsing = findView(page.window.decorView) { it is HSingWebView } as HSingWebView
        val bridge = page.supportFragmentManager.fragments.filterIsInstance<WebFragment>().single().createJsBridge(hsing)

        bridge.sendMsg("""{"method":"share","data":{"share_content":"Join the event","share_url":"https://act.solrivo.test/e?id=7","channels":"5,0"}}""")
        Host.idle(1)
        val sheet = WindowManagerGlobal.getInstance().windowViews.last()
        assertEquals(listOf("Solrivo", "Copy link", "Cancel"), texts(sheet))

        click(sheet, "Copy link")
        val copied = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        assertTrue(copied, copied.startsWith("Join the event\r\nhttps://act.solrivo.test/e?id=7&reg_region=") && copied.endsWith("&channel=7"))
    }
}
