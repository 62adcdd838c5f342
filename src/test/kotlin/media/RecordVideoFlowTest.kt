package media

import android.app.Application
import android.os.Looper
import app.roomstate.SourceUri
import app.roomstate.UriFlowHolder
import com.bralarel.cameraapp.RecordVideoActivity
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Rule of the recorder: a video the preview screen sends on closes the recorder and clears the hand-over. */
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
}
