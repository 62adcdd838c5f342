package web

import android.app.Activity
import android.webkit.WebView
import app.deeplink.UriDispatcher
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

/** A link asking for a panel (panel=1) opens in the translucent web page instead of the full one, and loads there. */
class WebPanelLinkTest : StartTest() {
    @Test
    fun aPanelLinkOpensTheTranslucentPage() {
        logInNewAccount()
        startAndFollow()
        drainStarted()
        UriDispatcher.route("https://act.solrivo.test/roomTask/index.html?type=3&panel=1")
        Host.idle(1)
        val intent = shadowOf(app).nextStartedActivity!!
        assertEquals("com.quavovo.solrivo.activity.TranslucentWebViewActivity", intent.component?.className)
        @Suppress("UNCHECKED_CAST")
        val page = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        Host.idle(2)
        val web = findView(findView(page.window.decorView) { it is HSingWebView }!!) { it is WebView } as WebView
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.startsWith("https://act.solrivo.test/roomTask/index.html?type=3&panel=1"))
    }
}
