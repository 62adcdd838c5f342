package discover

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.km.solrivo.R
import com.quavovo.solrivo.circle.ui.UploadPreviewActivity
import com.quavovo.solrivo.function.moment.publish.CirclePublishActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import start.Host
import start.StartTest
import start.drainStarted
import start.launchStarted
import start.waitFor

/** Tapping a picked photo on the publish screen previews the picked photos full screen (/circle/preview) at that photo. */
class UploadPreviewTest : StartTest() {
    @Test
    fun tappingTheSecondPhotoPreviewsItAsTwoOfTwo() {
        logInNewAccount()
        startAndFollow()
        val screen = Robolectric.buildActivity(CirclePublishActivity::class.java, Intent(app, CirclePublishActivity::class.java)).setup().get()
        Host.idle(3)
        val photos = (1..2).map { n ->
            File(app.cacheDir, "pick$n.jpg").apply {
                outputStream().use { Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it) }
            }
        }
        photos.forEach { screen.loadPhotoList(false, null, Uri.fromFile(it)); Host.idle(1) }
        val grid = screen.findViewById<RecyclerView>(R.id.rvPhoto)!!
        waitFor(3) { grid.childCount == 3 }
        drainStarted()
        grid.getChildAt(1).performClick()
        val preview = launchStarted(UploadPreviewActivity::class.java, 2)
        assertEquals("2/2", preview.findViewById<TextView>(R.id.tv_title)!!.text.toString())
    }
}
