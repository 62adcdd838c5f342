package family

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.quavovo.solrivo.activity.StartWalletActivity
import com.quavovo.solrivo.activity.TransparentPaymentWebActivity
import com.quavovo.solrivo.widgets.views.HSingWebView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import session.UserSession
import start.Host
import start.StartTest
import start.findView

/**
 * Recharging on the web as a panel (a room's or the first-charge bag's wallet entry: /app/StartWallet with
 * extra_panel): the transparent recharge page loads the pay server's panel page for the logged-in user, with
 * the entry's source id.
 */
class RechargePanelTest : StartTest() {
    @Test
    fun thePanelEntryLoadsThePayPanelForTheUser() {
        logInNewAccount()
        startAndFollow()
        while (shadowOf(app).nextStartedActivity != null) Unit
        val entry = Intent(app, StartWalletActivity::class.java).putExtra("extra_panel", true).putExtra("extra_source_id", 20)
        val start = Robolectric.buildActivity(StartWalletActivity::class.java, entry).setup().get()
        Host.idle(1)
        val opened = shadowOf(start).nextStartedActivity!!
        assertEquals(TransparentPaymentWebActivity::class.java.name, opened.component?.className)
        val page = Robolectric.buildActivity(TransparentPaymentWebActivity::class.java, opened).setup().get()
        Host.idle(2)
        val web = findView(findView(page.window.decorView) { it is HSingWebView }!!) { it is WebView } as WebView
        val url = Uri.parse(shadowOf(web).lastLoadedUrl)
        assertEquals("/payment/index.php", url.path)
        assertEquals(listOf(UserSession.getUid().toString(), UserSession.getToken(), "1", "20"),
            listOf("uid", "token", "panel", "source_id").map { url.getQueryParameter(it) })
    }
}
