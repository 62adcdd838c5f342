package web

import android.net.Uri
import android.util.Base64
import android.view.View
import android.webkit.WebView
import com.km.tim.ui.setting.PrivateChatSettingActivity
import com.quavovo.solrivo.widgets.views.HSingWebView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import session.UserSession
import start.Host
import start.StartTest
import start.drainStarted
import start.findView

/**
 * Reporting a user (the chat settings' "Report"): the report web form opens for the logged-in user, and the
 * page is told whom the report is about (targetType 4 = user) in its "extra" parameter.
 */
class ReportUserTest : StartTest() {
    @Test
    fun reportOpensTheReportFormAboutThePeer() {
        logInNewAccount()
        val peer = server.store().createAccount(0)
        startAndFollow()
        drainStarted()
        val intent = android.content.Intent(app, PrivateChatSettingActivity::class.java).putExtra("uid", peer.uid.toString())
        val settings = Robolectric.buildActivity(PrivateChatSettingActivity::class.java, intent).setup().get()
        Host.idle(2)
        settings.findViewById<View>(com.km.tim.R.id.item_report)!!.performClick()
        Host.idle(1)
        val opened = shadowOf(app).nextStartedActivity!!
        val page = Robolectric.buildActivity(Class.forName(opened.component!!.className) as Class<android.app.Activity>, opened).setup().get()
        Host.idle(2)
        val web = findView(findView(page.window.decorView) { it is HSingWebView }!!) { it is WebView } as WebView
        val url = Uri.parse(shadowOf(web).lastLoadedUrl)
        assertTrue(url.toString(), url.path!!.endsWith("/report/index.html"))
        assertEquals(UserSession.getUid().toString(), url.getQueryParameter("uid"))
        val about = JSONObject(String(Base64.decode(url.getQueryParameter("extra"), Base64.DEFAULT)))
        assertEquals(peer.uid to 4, about.getInt("targetUid") to about.getInt("targetType"))
    }
}
