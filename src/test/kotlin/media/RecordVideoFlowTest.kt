package media

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import app.context.AppContextHolder
import app.roomstate.SourceUri
import app.roomstate.UriFlowHolder
import androidx.fragment.app.FragmentActivity
import com.bralarel.cameraapp.RecordVideoActivity
import com.quavovo.solrivo.circle.dialog.MediaTypeSelectDialog
import com.quavovo.solrivo.circle.ui.CreationPreviewActivity
import com.quavovo.solrivo.circle.views.CreationSurfaceView
import java.time.Duration
import mvsdk.MvData
import mvsdk.MvVideoInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import session.UserSession

/**
 * Rules of the recorder: a video the preview screen sends on closes the recorder and clears the hand-over;
 * the legacy creation preview (/circle/creationPreview) stays open on a failed compose, and its video view
 * takes a video size given after its first layout; the media type sheet's Confirm reports a valid type.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecordVideoFlowTest {
    @Test
    fun aSentPreviewClosesTheRecorder() {
        val recorder = Robolectric.buildActivity(RecordVideoActivity::class.java).get()

        UriFlowHolder.emitUri(SourceUri("file:///clip.mp4", false))
        val end = System.currentTimeMillis() + 3000
        while (!(recorder.isFinishing && UriFlowHolder.uriFlow.value == null) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertTrue(recorder.isFinishing)
        assertNull(UriFlowHolder.uriFlow.value)
    }

    @Test
    fun aFailedComposeKeepsThePreviewOpen() {
        // the app's own process id: a kill of pid 0 would end the whole process group
        ShadowProcess.setPid(ProcessHandle.current().pid().toInt())
        UserSession.startCount = 1
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        val intent = Intent(RuntimeEnvironment.getApplication(), CreationPreviewActivity::class.java)
            .putExtra("action", "video").putExtra("data", MvData(MvVideoInfo(720, 1280)))
        val preview = Robolectric.buildActivity(CreationPreviewActivity::class.java, intent).setup().get()
        // the stand-in composer ends every compose with its failure code
        preview.findViewById<View>(com.km.solrivo.R.id.tvNext)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(preview.isFinishing)
        assertEquals(preview.getString(com.km.solrivo.R.string.capture_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aVideoSizeGivenAfterLayoutShapesTheView() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = CreationSurfaceView(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(view, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)) })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val width = view.width
        assertTrue("${view.width}x${view.height}", width > 0 && view.height > width)
        view.setVideoSize(400, 400)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(width, view.height)
    }

    @Test
    fun confirmingAValidMediaTypeReportsIt() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .also { it.get().setTheme(com.km.solrivo.R.style.AppTheme) }.setup().get()
        var confirmed: Boolean? = null
        val sheet = MediaTypeSelectDialog(true) { confirmed = it }.also { it.showNow(activity.supportFragmentManager, "type") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        sheet.requireView().findViewById<View>(com.km.solrivo.R.id.tvConfirm)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, confirmed)
        assertFalse(sheet.isAdded)
    }
}
