package chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.km.tim.R
import com.km.tim.ui.chat.snap.SnapVideoPreviewActivity
import com.tencent.imsdk.v2.LocalIMServer
import com.tencent.imsdk.v2.V2TIMCustomElem
import com.tencent.imsdk.v2.V2TIMManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.c2cHistory
import start.openChat
import start.Host
import start.StartTest
import start.findView
import start.texts
import start.waitFor
import java.io.File

/** Private chat: a received snap (burn-after-reading) video opens its player once; after that its row shows it burnt and opens nothing. */
class ViewSnapVideoTest : StartTest() {
    @Test
    fun aViewedSnapVideoIsBurnt() {
        logInNewAccount()
        val peer = server.store().createAccount(0)
        startAndFollow()
        // the peer's snap video as a file message with {"type":-5,"expired":false} after the file
        val file = File(app.cacheDir, "peer_snap.mp4").apply { writeBytes(ByteArray(256) { it.toByte() }) }
        val snap = V2TIMManager.getMessageManager().createFileMessage(file.path, file.name)
        snap.fileElem.appendElem(V2TIMCustomElem().apply { data = JSONObject().put("type", -5).put("expired", false).toString().toByteArray() })
        LocalIMServer.get().sendAs(peer.uid.toString(), snap, V2TIMManager.getInstance().loginUser, null, false, null)
        Host.idle(2)

        val chat = openChat(peer.uid)
        val list = chat.findViewById<RecyclerView>(R.id.recyclerView)!!
        fun v(id: Int) = findView(list) { it.id == R.id.mIMFileView }!!.findViewById<View>(id)!!
        assertTrue(v(R.id.clSnapVideo).isShown)
        assertFalse(v(R.id.llSnapDestroyTip).isShown)

        // the row fetched the video into the cache; a tap opens the player on it
        assertTrue(waitFor(5) { File(app.cacheDir, "snaps").listFiles()?.isNotEmpty() == true })
        while (shadowOf(app).nextStartedActivity != null) Unit
        v(R.id.clSnapVideo).performClick()
        val open = shadowOf(app).nextStartedActivity
        assertEquals(SnapVideoPreviewActivity::class.java.name, open?.component?.className)
        val player = Robolectric.buildActivity(SnapVideoPreviewActivity::class.java, open).setup().get()
        Host.idle(3)
        player.finish()
        Host.idle(1)

        // burnt: the row shows the expired tip, a tap opens nothing, and the stored message says so
        assertTrue(waitFor(5) { v(R.id.llSnapDestroyTip).isShown })
        assertFalse(v(R.id.clSnapVideo).isShown)
        assertTrue(texts(v(R.id.llSnapDestroyTip)).contains("Im snap expired"))
        Thread.sleep(600)
        v(R.id.clSnapVideo).performClick()
        assertNull(shadowOf(app).nextStartedActivity)
        val stored = c2cHistory(peer.uid).firstNotNullOfOrNull { (it.fileElem?.nextElem as? V2TIMCustomElem)?.data?.let { d -> String(d) } }
        assertTrue(stored.toString(), JSONObject(stored!!).getBoolean("expired"))
    }
}
