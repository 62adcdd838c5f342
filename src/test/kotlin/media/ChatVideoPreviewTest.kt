package media

import android.net.Uri
import android.view.View
import android.widget.VideoView
import com.km.core.mediabrowser.VideoPreviewActivity
import com.km.tim.view.IMFileView
import com.tencent.imsdk.v2.LocalIMServer
import com.tencent.imsdk.v2.V2TIMManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.openChat
import start.Host
import start.StartTest
import start.drainStarted
import start.findView
import start.waitFor
import java.io.File

/** A video a friend sent in the private chat: tapping it opens the video preview, which plays that video. */
class ChatVideoPreviewTest : StartTest() {
    @Test
    fun tappingAReceivedVideoPlaysItInThePreview() {
        logInNewAccount()
        val peer = server.store().createAccount(0)
        startAndFollow()
        val video = File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        LocalIMServer.get().sendAs(peer.uid.toString(), V2TIMManager.getMessageManager().createVideoMessage(video.path, "mp4", 3, null),
            V2TIMManager.getInstance().loginUser, null, false, null)
        Host.idle(2)
        val chat = openChat(peer.uid)
        drainStarted()
        val list = chat.findViewById<View>(com.km.tim.R.id.recyclerView)!!
        assertTrue(waitFor(5) { findView(list) { it is IMFileView } != null })
        val file = findView(list) { it is IMFileView } as IMFileView
        findView(file) { it.id == com.km.tim.R.id.clNormal }!!.performClick()
        Host.idle(1)
        val opened = shadowOf(app).nextStartedActivity!!
        assertEquals(VideoPreviewActivity::class.java.name, opened.component?.className)
        val preview = Robolectric.buildActivity(VideoPreviewActivity::class.java, opened).setup().get()
        Host.idle(1)
        val player = findView(preview.window.decorView) { it is VideoView } as VideoView
        val playing = shadowOf(player).videoURIString ?: shadowOf(player).videoPath
        assertTrue("$playing", playing != null && Uri.parse(playing).lastPathSegment!!.endsWith("clip.mp4"))
    }
}
