package web

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.webkit.WebView
import android.widget.ListView
import app.deeplink.UriDispatcher
import com.quavovo.solrivo.activity.BaseWebViewActivity
import com.quavovo.solrivo.fragment.WebFragment
import com.quavovo.solrivo.widgets.views.HSingWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.Host
import start.StartTest
import start.drainStarted
import start.findView
import start.waitFor
import java.io.File

/**
 * A web page asks for a photo (JS uploadPhoto, no crop): the picker offers the album, and the picked
 * image reaches the page as a base64 JPEG through onSendMsg.
 */
class WebUploadPhotoTest : StartTest() {
    @Test
    fun aPhotoPickedForThePageIsSentToItAsBase64() {
        logInNewAccount()
        startAndFollow()
        drainStarted()
        UriDispatcher.route("https://act.solrivo.test/profile/photo.html")
        Host.idle(1)
        val page = Robolectric.buildActivity(BaseWebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        Host.idle(2)
        val hsing = findView(page.window.decorView) { it is HSingWebView } as HSingWebView
        val web = findView(hsing) { it is WebView } as WebView
        val bridge = page.supportFragmentManager.fragments.filterIsInstance<WebFragment>().single().createJsBridge(hsing)
        bridge.sendMsg("""{"method":"uploadPhoto","callback":"onPhoto","data":{"lwRatio":"1","maxWidth":200,"crop":0}}""")
        Host.idle(1)
        val list = findView(ShadowDialog.getLatestDialog().window!!.decorView) { it is ListView } as ListView
        list.performItemClick(list.getChildAt(1), 1, 1)
        val pick = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val photo = File(app.cacheDir, "picked.jpg").apply {
            outputStream().use { Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        waitFor(5) { shadowOf(web).lastLoadedUrl.orEmpty().contains("jpg;base64,") }
        val js = shadowOf(web).lastLoadedUrl
        assertTrue(js, js.startsWith("javascript:onSendMsg(") && js.contains("onPhoto") && js.contains("jpg;base64,"))
    }
}
