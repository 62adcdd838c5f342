package media

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.entity.PhotoItem
import app.imagepick.StoragePermissions
import app.photo.adapter.BindingListAdapter
import com.km.core.group.photopicker.activity.PhotoWallActivity
import com.km.core.group.photopicker.views.CheckView
import com.km.solrivo.R
import com.quavovo.solrivo.function.moment.publish.CirclePublishActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import start.Host
import start.StartTest
import start.drainStarted
import start.findView
import start.waitFor
import java.io.File

/**
 * Below Android 13 the moment publish screen adds photos through the in-app picker: its photo wall
 * lists MediaStore's images, a tap on a check picks one (shown in the picked strip), Next returns it,
 * and the publish grid shows it before its "add" cell.
 */
class LegacyPhotoPickerTest : StartTest() {
    @Test
    fun pickedPhotoFromThePhotoWallJoinsTheMoment() {
        logInNewAccount()
        startAndFollow()
        MediaRows.file = File(app.cacheDir, "picked.png").also { f ->
            f.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        Robolectric.setupContentProvider(MediaRows::class.java, "media")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // An Android 12 device: the version is read once where the storage branch is decided (on first use)
        // and again where the screen checks the storage permission on a tap.
        val android12 = { ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 31) }
        val restore = { ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35) }
        android12()
        try {
            assertFalse(StoragePermissions.isAndroid13Plus)
        } finally {
            restore()
        }
        val publish = Robolectric.buildActivity(CirclePublishActivity::class.java, Intent(app, CirclePublishActivity::class.java)).setup().get()
        Host.idle(2)
        drainStarted()
        while (shadowOf(publish).nextStartedActivityForResult != null) Unit
        android12()
        try {
            publish.findViewById<View>(R.id.ivPicture)!!.performClick()
        } finally {
            restore()
        }
        val started = shadowOf(publish).nextStartedActivityForResult
        assertEquals(PhotoWallActivity::class.java.name, started?.intent?.component?.className)

        val wall = Robolectric.buildActivity(PhotoWallActivity::class.java, started.intent).setup().get()
        assertTrue("the wall lists the image", waitFor(5) { findView(wall.window.decorView) { it is CheckView } != null })
        findView(wall.window.decorView) { it is CheckView }!!.performClick()
        val strip = wall.findViewById<RecyclerView>(R.id.rvSelectList)!!
        assertEquals(1, strip.adapter!!.itemCount)
        wall.findViewById<View>(R.id.tvNext)!!.performClick()
        assertTrue(wall.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(wall).resultCode)

        shadowOf(publish).receiveResult(started.intent, shadowOf(wall).resultCode, shadowOf(wall).resultIntent)
        @Suppress("UNCHECKED_CAST")
        val cells = (publish.findViewById<RecyclerView>(R.id.rvPhoto)!!.adapter as BindingListAdapter<PhotoItem>).items
        assertTrue(cells.map { it.uri }.toString(), waitFor(5) { cells.size == 2 && !cells[0].isAdd })
        assertEquals(Uri.parse("content://media/external/images/media/1"), cells[0].uri)
        assertTrue(cells[1].isAdd)

        // A full grid (nine photos, no "add" cell) opens no picker, whose pick would replace the last photo.
        while (cells.size < 10) cells.add(0, PhotoItem(cells[0].uri, 40, 30, false))
        cells.removeAt(9)
        publish.findViewById<RecyclerView>(R.id.rvPhoto)!!.adapter!!.notifyDataSetChanged()
        android12()
        try {
            publish.findViewById<View>(R.id.ivPicture)!!.performClick()
        } finally {
            restore()
        }
        assertEquals(null, shadowOf(publish).nextStartedActivityForResult?.intent?.component?.className)
        assertEquals(9, cells.size)
    }

    /** MediaStore's provider as the picker reads it: one PNG image in a "Camera" bucket. */
    class MediaRows : ContentProvider() {
        companion object {
            lateinit var file: File
        }

        private fun row(): Map<String, Any?> = mapOf(
            "_id" to 1L, "bucket_id" to "camera", "bucket_display_name" to "Camera", "mime_type" to "image/png",
            "_size" to file.length(), "duration" to 0L, "width" to 40, "height" to 30, "_data" to file.absolutePath,
        )

        override fun onCreate(): Boolean = true

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            val columns = projection ?: row().keys.toTypedArray()
            return MatrixCursor(columns).apply { addRow(columns.map { row()[it] }) }
        }

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)

        override fun getType(uri: Uri): String = "image/png"

        override fun insert(uri: Uri, values: ContentValues?): Uri? = null

        override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int = 0

        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int = 0
    }
}
