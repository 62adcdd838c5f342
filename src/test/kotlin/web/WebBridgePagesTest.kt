package web

import android.graphics.Bitmap
import android.util.Base64
import androidx.recyclerview.widget.RecyclerView
import app.deeplink.UriDispatcher
import com.km.solrivo.R
import com.quavovo.solrivo.activity.ActivityWebActivity
import com.quavovo.solrivo.activity.BaseWebViewActivity
import com.quavovo.solrivo.fragment.WebFragment
import com.quavovo.solrivo.function.moment.publish.CirclePublishActivity
import com.quavovo.solrivo.widgets.views.HSingWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.Host
import start.StartTest
import start.drainStarted
import start.findView
import start.launchStarted
import start.waitFor
import java.io.ByteArrayOutputStream

/**
 * The web pages' app calls (JS sendMsg) that open app screens: openWebView opens the link as an activity page,
 * openVipPanel shows the VIP center over the page, onGotoDynamicPublish opens the moment publisher with the page's
 * picture attached, and onReportComplete closes the (report) page with thanks.
 */
class WebBridgePagesTest : StartTest() {
    @Test
    fun bridgeCallsOpenTheirScreens() {
        logInNewAccount()
        startAndFollow()
        drainStarted()
        UriDispatcher.route("https://act.solrivo.test/event/index.html")
        Host.idle(1)
        val page = Robolectric.buildActivity(BaseWebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        Host.idle(2)
        val hsing = findView(page.window.decorView) { it is HSingWebView } as HSingWebView
        val bridge = page.supportFragmentManager.fragments.filterIsInstance<WebFragment>().single().createJsBridge(hsing)
        drainStarted()

        bridge.sendMsg("""{"method":"openWebView","data":{"url":"https://act.solrivo.test/rules.html","titleBar":true}}""")
        Host.idle(1)
        val opened = shadowOf(app).nextStartedActivity!!
        assertEquals(ActivityWebActivity::class.java.name, opened.component?.className)
        assertEquals("https://act.solrivo.test/rules.html", opened.getStringExtra("base_webview_url"))

        bridge.sendMsg("""{"method":"openVipPanel","data":{"vipSource":3}}""")
        Host.idle(1)
        assertNotNull(page.supportFragmentManager.findFragmentByTag("VipCenterDialogFragment"))

        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val picture = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)
        bridge.sendMsg("""{"method":"onGotoDynamicPublish","data":{"base64Str":"$picture"}}""")
        val publish = launchStarted(CirclePublishActivity::class.java, 2)
        val grid = publish.findViewById<RecyclerView>(R.id.rvPhoto)!!
        // the page's picture, then the "add" cell
        assertTrue(waitFor(5) { grid.adapter?.itemCount == 2 })

        bridge.sendMsg("""{"method":"onReportComplete","data":{"success":true}}""")
        Host.idle(1)
        assertTrue(page.isFinishing)
        assertEquals(app.getString(R.string.thx_for_report_complain), ShadowToast.getTextOfLatestToast())
    }
}
