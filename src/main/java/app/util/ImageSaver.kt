/*
 * Decodes a Base64 string that carries a comma-separated header into a Bitmap and saves it as a
 * JPEG in the shared Pictures collection. saveBase64Image decodes first. On API 29 and above it
 * goes straight to saveToGallery; on older versions it first asks for storage permissions.
 * saveToGallery launches on the shared main scope, names the file from the current time and calls
 * writeImage, which does the writing on the IO dispatcher. The toast and the success callback run
 * only when writeImage returns a Uri.
 */
package app.util

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import app.navigation.requestPermissionsForActivity
import app.navigation.showAppToastRes
import com.km.core.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

/**
 * Lazily created MainScope shared by this file, so launched work starts on the main thread unless
 * it switches dispatchers.
 */
val scope by lazy {
    MainScope()
}

fun decodeBase64Bitmap(base64String: String): Bitmap? {
    return try {
        // Only the text after the first comma is decoded, so "header,payload" yields "payload". A
        // string with no comma returns null.
        val base64Image = base64String.split(",").getOrNull(1) ?: return null
        val imageBytes = Base64.decode(base64Image, Base64.DEFAULT)
        // Malformed Base64 throws and is caught below. Bytes that are not a decodable image make
        // decodeByteArray return null instead.
        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Save the Base64 image data to the Gallery
 */
fun saveBase64Image(context: FragmentActivity, base64String: String, success: (Uri) -> Unit) {
    val bitmap = decodeBase64Bitmap(base64String)
    // An undecodable string ends here silently, with no toast and no callback.
    if (bitmap != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // For Android 10 and above, use MediaStore
            saveToGallery(context, bitmap, success)
        } else {
            // For Android 9 and below, use FileOutputStream and broadcast media scanner
            requestPermissionsForActivity(
                context,
                READ_EXTERNAL_STORAGE,
                WRITE_EXTERNAL_STORAGE
            ).request { granted, _, _ ->
                if (granted) {
                    // If permission is denied nothing is written and success is never called.
                    saveToGallery(context, bitmap, success)
                }
            }
        }
    }
}

private fun saveToGallery(
    context: FragmentActivity,
    bitmap: Bitmap,
    success: (Uri) -> Unit
) {
    scope.launch {
        // The millisecond timestamp keeps names distinct between saves; writeImage appends the
        // ".jpg" extension.
        val fileName = "image_${System.currentTimeMillis()}"
        val uri: Uri? = writeImage(context, bitmap, fileName)
        // A null Uri means writeImage failed or MediaStore rejected the insert, so both the toast
        // and the callback are skipped.
        if (uri != null) {
            showAppToastRes(R.string.save_succ)
            success(uri)
        }
    }
}

/**
 * Returns a MediaStore content Uri on API 29 and above, or a file Uri on older versions. Any
 * exception is printed and turned into null.
 */
suspend fun writeImage(context: Context, bitmap: Bitmap, fileName: String): Uri? {
    return withContext(Dispatchers.IO) {
        try {
            val uri: Uri?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // For Android 10 and above, use MediaStore
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, "$fileName.jpg")
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    // A MediaStore insert with RELATIVE_PATH needs no storage permission on API 29
                    // and above, which matches saveBase64Image skipping the permission request
                    // there.
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }

                val resolver = context.contentResolver
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                uri?.let {
                    // use closes the stream after compressing; quality 100 is the highest JPEG
                    // quality setting.
                    val outputStream = resolver.openOutputStream(it)
                    outputStream?.use { os ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
                    }
                }
            } else {
                // For Android 9 and below, use FileOutputStream and broadcast media scanner
                val file = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "$fileName.jpg"
                )
                FileOutputStream(file).use { os ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
                    // Broadcast the file to the system to be indexed
                    val mediaScanIntent =
                        Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file))
                    // The scan broadcast asks the system to index the new file so gallery apps can
                    // list it.
                    context.sendBroadcast(mediaScanIntent)
                }
                uri = Uri.fromFile(file)
            }
            uri
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
