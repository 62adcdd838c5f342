package voiceroom

import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import app.context.AppContextHolder
import app.live.message2.EnterMessageHolder
import chat.LiveMsgAdapter
import com.km.core.room.model.LiveMsgItem
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.im3.GroupMessageManager
import com.km.core.dialog.PicDialogFragment
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSendCallback
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A room picture message as GroupMessageManager hands it to the room: before sending only the local path (the sender's
 * own copy), once stored also the thumbnail and original URLs the other members load; a picture opened big outlives
 * its screen's recreation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoiceRoomPictureRulesTest {
    @Test
    fun aPictureCarriesItsPathBeforeSendingAndItsUrlsOnceStored() {
        val app = RuntimeEnvironment.getApplication()
        V2TIMManager.getInstance().initSDK(app, 1, V2TIMSDKConfig())
        V2TIMManager.getInstance().login("5001", "sig", null)
        val file = File(app.cacheDir, "room.png")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val message = V2TIMManager.getMessageManager().createImageMessage(file.path)
        message.cloudCustomData = JSONObject().put("Desc", 10422).put("Data", JSONObject()).toString()
        val data = { m: V2TIMMessage -> JSONObject(GroupMessageManager.toWrapMessage("room1", m).body).getJSONObject("Data") }

        val before = data(message)
        assertEquals(file.path, before.optString("path"))
        assertFalse(before.has("imageUrlThumb") || before.has("imageUrlOrigin"))

        var sent: V2TIMMessage? = null
        V2TIMManager.getMessageManager().sendMessage(message, null, "room1", 1, false, null, object : V2TIMSendCallback<V2TIMMessage> {
            override fun onProgress(progress: Int) {}
            override fun onError(code: Int, desc: String?) = error("$code $desc")
            override fun onSuccess(m: V2TIMMessage) { sent = m }
        })
        repeat(50) { if (sent == null) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() } }
        val after = data(sent!!)
        assertTrue(after.toString(), after.optString("imageUrlThumb").isNotEmpty() && after.optString("imageUrlOrigin").isNotEmpty())
    }

    /** An enter-room row the list rebinds (a fast scroll) before its icons were captured shows the entrant it now holds. */
    @Test
    fun anEnterRowReboundBeforeItsIconsAreCapturedShowsItsNewEntrant() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val list = FrameLayout(screen).also { screen.setContentView(it) }
        val row = LiveMsgAdapter().onCreateViewHolder(list, -1) as EnterMessageHolder
        list.addView(row.itemView)
        fun entrant(nick: String) = LiveMsgItem(type = -1).apply { from.nick = nick }
        // Bea's row was shown before, so her icons are already captured
        val bea = entrant("Viewer Bea").apply { drawableList += BitmapDrawable(screen.resources, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)) }
        row.bindItem(0, entrant("Viewer Al"))
        row.bindItem(1, bea)
        shadowOf(Looper.getMainLooper()).idle()
        val shown = row.itemView.findViewById<TextView>(com.km.core.R.id.content)!!.text.toString()
        assertTrue(shown, "Viewer Bea" in shown && "Viewer Al" !in shown)
    }

    /** A picture opened big (PicDialogFragment) still shows it after its screen is recreated, e.g. on rotation. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun aBigPictureStillShowsAfterItsScreenIsRecreated() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "big.png")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(com.km.solrivo.R.style.AppTheme)
        PicDialogFragment.newInstance(file.path).show(controller.setup().get().supportFragmentManager, "PicDialogFragment")
        shadowOf(Looper.getMainLooper()).idle()
        val recreated = controller.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = recreated.supportFragmentManager.findFragmentByTag("PicDialogFragment") as PicDialogFragment
        val photo = dialog.requireView().findViewById<ImageView>(com.km.core.R.id.photoView)!!
        assertNotNull((photo.drawable as BitmapDrawable).bitmap)
    }
}
