package media

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.util.Base64
import android.webkit.WebView
import android.widget.ListView
import app.deeplink.UriDispatcher
import com.km.core.group.photopicker.activity.CropImageActivity
import com.quavovo.solrivo.activity.BaseWebViewActivity
import com.quavovo.solrivo.fragment.WebFragment
import com.quavovo.solrivo.widgets.views.HSingWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.fakes.RoboMenuItem
import start.Host
import start.StartTest
import start.drainStarted
import start.findView
import start.waitFor
import java.io.File

/**
 * Picking a photo with cropping (a web page's uploadPhoto with crop 1): the picked image opens in the crop
 * screen, and after "Save" the cropped picture, no wider than the page asked, reaches the page as base64.
 */
class CropPhotoTest : StartTest() {
    @Test
    fun aPickedPhotoIsCroppedAndTheCropIsSentOn() {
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
        bridge.sendMsg("""{"method":"uploadPhoto","callback":"onPhoto","data":{"lwRatio":"1","maxWidth":200,"crop":1}}""")
        Host.idle(1)
        val list = findView(ShadowDialog.getLatestDialog().window!!.decorView) { it is ListView } as ListView
        list.performItemClick(list.getChildAt(1), 1, 1)
        val pick = shadowOf(page).nextStartedActivityForResult
        val photo = File(app.cacheDir, "picked.jpg").apply {
            outputStream().use { Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        Host.idle(2)
        val cropRequest = generateSequence { shadowOf(page).nextStartedActivityForResult }
            .single { it.intent.component?.className == CropImageActivity::class.java.name }

        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropRequest.intent).setup().visible().get()
        Host.idle(2)
        crop.onOptionsItemSelected(RoboMenuItem(com.km.core.R.id.done_menu_id))
        assertTrue(waitFor(5) { crop.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        shadowOf(page).receiveResult(cropRequest.intent, Activity.RESULT_OK, shadowOf(crop).resultIntent)
        waitFor(5) { shadowOf(web).lastLoadedUrl.orEmpty().contains("jpg;base64,") }
        val js = shadowOf(web).lastLoadedUrl
        assertTrue(js, js.startsWith("javascript:onSendMsg(") && js.contains("onPhoto"))
        val sent = Base64.decode(Regex("jpg;base64,([A-Za-z0-9+/=\\\\n]+)").find(js)!!.groupValues[1].replace("\\n", ""), Base64.DEFAULT)
        val image = BitmapFactory.decodeByteArray(sent, 0, sent.size)
        assertTrue("${image.width}", image.width in 1..200)
    }
}
