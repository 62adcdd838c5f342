package web

import android.webkit.WebView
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
import start.drainStarted
import start.findView

/**
 * An http(s) link opens the in-app web page, which loads it; the page talks to the app through the
 * JS bridge (sendMsg): a call with a callback is answered through onSendMsg, and closeWeb closes it.
 */
class WebPageTest : StartTest() {
    @Test
    fun aWebLinkOpensThePageAndItsBridgeAnswersAndCloses() {
        logInNewAccount()
        startAndFollow()
        drainStarted()
        UriDispatcher.route("https://act.solrivo.test/event/index.html")
        Host.idle(1)
        val intent = shadowOf(app).nextStartedActivity!!
        assertEquals(BaseWebViewActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(BaseWebViewActivity::class.java, intent).setup().get()
        Host.idle(2)
        val hsing = findView(page.window.decorView) { it is HSingWebView } as HSingWebView
        val web = findView(hsing) { it is WebView } as WebView
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.startsWith("https://act.solrivo.test/event/index.html"))
        val bridge = page.supportFragmentManager.fragments.filterIsInstance<WebFragment>().single().createJsBridge(hsing)
        bridge.sendMsg("""{"method":"getStatusBarHeight","callback":"onHeight"}""")
        Host.idle(1)
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.startsWith("javascript:onSendMsg("))
        bridge.sendMsg("""{"method":"closeWeb"}""")
        Host.idle(1)
        assertTrue(page.isFinishing)
    }
}
