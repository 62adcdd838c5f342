package media

import android.app.Application
import android.database.MatrixCursor
import androidx.test.core.app.ApplicationProvider
import com.km.core.group.photopicker.entity.Item
import com.km.solrivo.R
import model.SelectionSpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import selection.SelectionManager

/**
 * The rules of the legacy picker's selection, with the options the moment publish screen sets
 * (per-type limits, size and length limits, a max-selected listener).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PickLimitsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    private fun item(id: Long, mime: String, size: Long = 1000, duration: Long = 0): Item =
        MatrixCursor(arrayOf("_id", "mime_type", "_size", "duration")).run {
            addRow(arrayOf<Any>(id, mime, size, duration))
            moveToFirst()
            Item.fromCursor(this)
        }

    @Test
    fun aPickHoldsOneMediaTypeUpToThatTypesLimit() {
        var reported = -1
        SelectionSpec.getCleanInstance().apply {
            maxImageCount = 2
            maxVideoCount = 1
            maxCount = 3
            onMaxSelected = { reported = it }
        }
        val pick = SelectionManager(context)
        pick.add(item(1, "image/jpeg"))
        pick.add(item(2, "image/png"))
        // full at the image limit: the screen's listener reports it, no second message
        val full = pick.checkAcceptable(item(3, "image/jpeg"))
        assertTrue(full != null && full.message == null)
        assertEquals(2, reported)
        pick.remove(item(2, "image/png"))
        assertEquals(context.getString(R.string.media_video_pick_limit_tip), pick.checkAcceptable(item(4, "video/mp4"))?.message)

        pick.remove(item(1, "image/jpeg"))
        assertNull(pick.checkAcceptable(item(4, "video/mp4")))
        pick.add(item(4, "video/mp4"))
        assertEquals(1, pick.getCheckedNumber(item(4, "video/mp4")))
        assertTrue(pick.maxReached())
    }

    @Test
    fun oversizedImagesAndLongOrBigVideosAreRefused() {
        SelectionSpec.getCleanInstance().apply {
            maxCount = 9
            maxImageSize = 20971520
            maxVideoSize = 104857600
            maxVideoDuration = 60000
        }
        val pick = SelectionManager(context)
        assertEquals(context.getString(R.string.error_image_select_max_size),
            pick.checkAcceptable(item(1, "image/jpeg", size = 20971521))?.message)
        assertEquals(context.getString(R.string.error_video_select_max_size),
            pick.checkAcceptable(item(2, "video/mp4", size = 104857601, duration = 1000))?.message)
        assertEquals(context.getString(R.string.error_video_select_max_duration),
            pick.checkAcceptable(item(3, "video/mp4", duration = 60001))?.message)
        assertNull(pick.checkAcceptable(item(4, "video/mp4", size = 104857600, duration = 60000)))
    }
}
