package media

import app.roomstate.UriFlowHolder
import com.bralarel.cameraapp.PreviewVideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import router.AppRouter
import start.Host
import start.StartTest
import start.click
import start.drainStarted
import start.launchStarted
import java.io.File
import java.net.URLEncoder

/** Job: the recorded video's preview (/tim/preview_video) hands the video on with "Send" and closes. */
class PreviewVideoTest : StartTest() {
    @Test
    fun sendHandsTheVideoToTheRecorderAndCloses() {
        logInNewAccount()
        startAndFollow()
        drainStarted()
        val video = File.createTempFile("clip", ".mp4").apply { writeBytes(ByteArray(16)) }

        AppRouter.navigate(app, "/tim/preview_video", "uri" to URLEncoder.encode(video.path, "UTF-8"))
        val preview = launchStarted(PreviewVideoActivity::class.java)
        click(preview.window.decorView, app.getString(com.km.tim.R.string.send))
        Host.idle(2)

        assertTrue(preview.isFinishing)
        val sent = UriFlowHolder.uriFlow.value!!
        assertEquals(video.path to false, sent.uri to sent.enabled)
    }
}
