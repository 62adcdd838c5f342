package media

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ListView
import com.km.core.photopicker.PhotoCropActivity
import com.quavovo.solrivo.function.edit_page.EditDataActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import session.UserSession
import start.Host
import start.StartTest
import start.drainStarted
import start.findView
import start.waitFor
import java.io.File

/**
 * Setting the avatar (the edit page opened to set one): a picture picked from the album opens in the crop
 * screen (ImagePicker -> PhotoCropActivity); after "save" the cropped picture is uploaded and becomes the avatar.
 */
class AvatarCropTest : StartTest() {
    @Test
    fun aPickedPictureIsCroppedAndBecomesTheAvatar() {
        logInNewAccount()
        val me = UserSession.getUid()
        startAndFollow()
        drainStarted()
        val intent = Intent(app, EditDataActivity::class.java).putExtra("\u8bbe\u7f6e\u5934\u50cf\u884c\u4e3a", true)
        val edit = Robolectric.buildActivity(EditDataActivity::class.java, intent).setup().visible().get()
        Host.idle(2)
        val list = findView(ShadowDialog.getLatestDialog().window!!.decorView) { it is ListView } as ListView
        list.performItemClick(list.getChildAt(1), 1, 1)
        val pick = shadowOf(edit).nextStartedActivityForResult
        val photo = File(app.cacheDir, "me.jpg").apply {
            outputStream().use { Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        Host.idle(2)
        val cropRequest = generateSequence { shadowOf(edit).nextStartedActivityForResult }
            .single { it.intent.component?.className == PhotoCropActivity::class.java.name }

        val crop = Robolectric.buildActivity(PhotoCropActivity::class.java, cropRequest.intent).setup().visible().get()
        Host.idle(2)
        crop.findViewById<View>(com.km.core.R.id.save)!!.performClick()
        assertTrue(waitFor(5) { crop.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        val before = server.store().account(me)!!.profile.headImg
        shadowOf(edit).receiveResult(cropRequest.intent, Activity.RESULT_OK, shadowOf(crop).resultIntent)
        assertTrue(waitFor(10) { server.store().account(me)!!.profile.headImg.let { it != before && it.contains("/upload/") } })

        // "cancel" (the third entry: Android 13 and up lists no "from files" entry) starts no picker
        val again = Robolectric.buildActivity(EditDataActivity::class.java, intent).setup().visible().get()
        Host.idle(2)
        val entries = findView(ShadowDialog.getLatestDialog().window!!.decorView) { it is ListView } as ListView
        entries.performItemClick(entries.getChildAt(2), 2, 2)
        assertNull(shadowOf(again).nextStartedActivityForResult)
    }
}
