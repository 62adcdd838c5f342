package media

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.km.core.group.photopicker.activity.AlbumPreviewActivity
import com.km.core.group.photopicker.activity.PhotoWallActivity
import com.km.core.group.photopicker.entity.Item
import com.km.solrivo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import picker.MimeTypes
import picker.PhotoPicker
import start.StartTest
import start.waitFor
import java.io.File

/**
 * A tap on a picture of the photo wall opens the album preview on that picture; checking it there
 * and pressing Next returns it from the wall as the pick.
 */
class PreviewPickTest : StartTest() {
    @Test
    fun pictureCheckedInThePreviewIsReturnedByTheWall() {
        logInNewAccount()
        startAndFollow()
        LegacyPhotoPickerTest.MediaRows.file = File(app.cacheDir, "previewed.png").also { f ->
            f.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        Robolectric.setupContentProvider(LegacyPhotoPickerTest.MediaRows::class.java, "media")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PhotoPicker.from(host).choose(MimeTypes.ofAll()).countable(true).maxSelectablePerMediaType(9, 1).forResult(33)
        val wall = Robolectric.buildActivity(PhotoWallActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        val container = wall.findViewById<ViewGroup>(R.id.container)!!
        assertTrue(waitFor(5) { (container.getChildAt(0) as? RecyclerView)?.childCount == 1 })
        // the cell's picture (its check is tested by LegacyPhotoPickerTest)
        ((container.getChildAt(0) as RecyclerView).getChildAt(0) as ViewGroup).getChildAt(0).performClick()

        val opened = shadowOf(wall).nextStartedActivityForResult
        assertEquals(AlbumPreviewActivity::class.java.name, opened.intent.component?.className)
        val preview = Robolectric.buildActivity(AlbumPreviewActivity::class.java, opened.intent).setup().get()
        assertTrue(waitFor(5) { preview.findViewById<ViewPager>(R.id.viewPager)!!.adapter!!.count == 1 })
        preview.findViewById<View>(R.id.checkView)!!.performClick()
        assertEquals(1, preview.findViewById<RecyclerView>(R.id.rvSelectList)!!.adapter!!.itemCount)
        preview.findViewById<View>(R.id.tvNext)!!.performClick()
        assertTrue(preview.isFinishing)

        shadowOf(wall).receiveResult(opened.intent, shadowOf(preview).resultCode, shadowOf(preview).resultIntent)
        assertTrue(wall.isFinishing)
        val picked = PhotoPicker.obtainResult(shadowOf(wall).resultIntent)!!
        assertEquals(listOf(LegacyPhotoPickerTest.MediaRows.file.length()), picked.map(Item::size))
        assertEquals("content://media/external/images/media/1", picked.single().uri.toString())
    }
}
