package chat

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.ListView
import com.km.tim.view.IMFileView
import com.tencent.imsdk.v2.V2TIMMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.c2cHistory
import start.openChat
import start.Host
import start.StartTest
import start.click
import start.findView
import start.texts
import start.waitFor
import java.io.File

/**
 * Private chat (/im/c2chat): "+" -> "Album" -> "Select photo" opens the system photo picker; the picked photo is sent
 * to the peer as a photo message (the pending row uploads it through ImMessageSender.sendPendingMessage) and its row
 * in the chat shows it as sent.
 */
class SendPhotoTest : StartTest() {
    @Test
    fun aPhotoPickedFromTheAlbumIsSent() {
        logInNewAccount()
        val peer = server.store().createAccount(0)
        startAndFollow()
        val chat = openChat(peer.uid)
        chat.findViewById<View>(com.km.tim.R.id.chat_func)!!.performClick()
        Host.idle(1)
        click(chat.window.decorView, chat.getString(com.km.tim.R.string.take_album))
        Host.idle(1)
        val options = findView(ShadowDialog.getLatestDialog().window!!.decorView) { it is ListView } as ListView
        assertTrue(chat.getString(com.km.tim.R.string.select_photo) in texts(options.getChildAt(0)))
        options.performItemClick(options.getChildAt(0), 0, 0)
        Host.idle(1)
        val pick = generateSequence { shadowOf(chat).nextStartedActivityForResult }.first { it.requestCode >= 0 }
        val photo = File(app.cacheDir, "picked.jpg").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        Host.idle(5)

        var history: List<V2TIMMessage> = emptyList()
        waitFor(30) { history = c2cHistory(peer.uid); history.isNotEmpty() }
        val sent = history.single()
        assertEquals(photo.path, sent.imageElem!!.path) // an image message, not a video
        Host.idle(3)
        val row = findView(chat.findViewById(com.km.tim.R.id.recyclerView)!!) { it is IMFileView } as IMFileView
        assertEquals(Uri.fromFile(photo).toString(), row.message.uriString)
        assertEquals(2, row.message.status) // the photo row shows as sent, not failed (3)
    }
}
