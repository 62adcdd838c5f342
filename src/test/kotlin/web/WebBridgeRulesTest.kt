package web

import android.content.Intent
import android.webkit.WebView
import app.deeplink.UriDispatcher
import com.quavovo.solrivo.activity.BaseWebViewActivity
import com.quavovo.solrivo.activity.StartWalletActivity
import com.quavovo.solrivo.fragment.WebFragment
import com.quavovo.solrivo.widgets.views.HSingWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest
import start.drainStarted
import start.findView

/**
 * Rules of the web pages' app calls (JS sendMsg): openWalletPanel opens the wallet as a panel with the page's
 * source, onGotoSafari hands the link to the outside browser, and a call the app does not know is answered with
 * ret 1.
 */
class WebBridgeRulesTest : StartTest() {
    @Test
    fun walletOutsideBrowserAndUnknownCalls() {
        logInNewAccount()
        startAndFollow()
        drainStarted()
        UriDispatcher.route("https://act.solrivo.test/event/index.html")
        Host.idle(1)
        val page = Robolectric.buildActivity(BaseWebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        Host.idle(2)
        val hsing = findView(page.window.decorView) { it is HSingWebView } as HSingWebView
        val web = findView(hsing) { it is WebView } as WebView
        val bridge = page.supportFragmentManager.fragments.filterIsInstance<WebFragment>().single().createJsBridge(hsing)
        drainStarted()

        bridge.sendMsg("""{"method":"openWalletPanel","data":{"type":1}}""")
        Host.idle(1)
        val wallet = shadowOf(app).nextStartedActivity!!
        assertEquals(StartWalletActivity::class.java.name, wallet.component?.className)
        assertTrue(wallet.getBooleanExtra("extra_panel", false))

        bridge.sendMsg("""{"method":"onGotoSafari","data":{"url":"https://example.org/help"}}""")
        Host.idle(1)
        val outside = shadowOf(app).nextStartedActivity!!
        assertEquals(Intent.ACTION_VIEW to "https://example.org/help", outside.action to outside.dataString)

        bridge.sendMsg("""{"method":"noSuchCall","callback":"onNone"}""")
        Host.idle(1)
        val answer = shadowOf(web).lastLoadedUrl
        assertTrue(answer, answer.startsWith("javascript:onSendMsg(") && answer.contains("\\\"ret\\\":1"))
        assertTrue(!page.isFinishing)
    }
}
