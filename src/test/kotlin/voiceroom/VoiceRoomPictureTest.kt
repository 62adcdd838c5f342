package voiceroom

import android.graphics.Bitmap
import androidx.recyclerview.widget.RecyclerView
import app.live.message2.LiveImageMsgViewHolder
import app.liveroom.LiveRoomController
import com.km.core.function.chat.ChatRoomActivity
import com.km.core.function.chat.view.ChatRoomMsgView
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import start.enterVoiceRoom
import start.StartTest
import start.findView
import start.waitFor
import stub.backend.Store

/** A picture the user sends in a voice room shows at once in the room's message list as their picture message. */
class VoiceRoomPictureTest : StartTest() {
    @Test
    fun aSentPictureShowsInTheRoom() {
        logInNewAccount()
        startAndFollow()
        val owner = server.store().createAccount(0)
        server.store().addRoom(Store.Room(owner.uid, owner.uid, "Photo corner", 1, "").apply { living = true })
        val room = enterVoiceRoom(owner.uid)
        val picture = File(app.cacheDir, "sent.png")
        picture.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // what the page's picture picker hands on (ChatRoomActivity.sendPickedImage)
        LiveRoomController.sendImage(picture.path)
        val list = findView(findView(room.window.decorView) { it is ChatRoomMsgView }!!) { it is RecyclerView } as RecyclerView
        val pictures = {
            // the list is laid out first (no frames run here), so its rows for the new items exist
            list.measure(0, 0); list.layout(0, 0, 720, 1280)
            (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<LiveImageMsgViewHolder>()
        }
        assertTrue(waitFor(5) { pictures().isNotEmpty() })
    }
}
