package app.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import app.context.AppContextHolder
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import java.io.File
import java.io.IOException

/** Image sizes and QR codes. */
object ImageUtils {

    /** The largest side an image may have to be shown as a plain bitmap (the usual GL texture limit). */
    private const val MAX_PLAIN_SIDE = 4096

    val instance: ImageUtils
        get() = this

    /** Width and height of the image behind [uri] (content or file), read from its header; null when unreadable. */
    @JvmStatic
    fun getImageSize(uri: Uri?): Pair<Int, Int>? {
        if (uri == null) return null
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        try {
            AppContextHolder.getContext().contentResolver.openInputStream(uri)?.use {
                BitmapFactory.decodeStream(it, null, options)
                Unit
            } ?: return null
        } catch (e: IOException) {
            return null
        } catch (e: SecurityException) {
            return null
        }
        return sizeOf(options)
    }

    @JvmStatic
    fun getImageSize(file: File?): Pair<Int, Int>? {
        if (file == null || !file.isFile) return null
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, options)
        return sizeOf(options)
    }

    @JvmStatic
    fun getImageSize(path: String?): Pair<Int, Int>? = if (path.isNullOrEmpty()) null else getImageSize(File(path))

    private fun sizeOf(options: BitmapFactory.Options): Pair<Int, Int>? =
        if (options.outWidth > 0 && options.outHeight > 0) Pair(options.outWidth, options.outHeight) else null

    /** Whether an image of this size can be shown as a plain bitmap: both sides 1..4096 px. */
    @JvmStatic
    fun isImageSizeValid(width: Int, height: Int): Boolean =
        width in 1..MAX_PLAIN_SIDE && height in 1..MAX_PLAIN_SIDE

    /** A black-on-white QR code of [content], [width] x [height] px; null when it cannot be encoded. */
    @JvmStatic
    fun createQrCode(content: String, width: Int, height: Int): Bitmap? {
        if (content.isEmpty() || width <= 0 || height <= 0) return null
        val matrix = try {
            QRCodeWriter().encode(
                content, BarcodeFormat.QR_CODE, width, height,
                mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 0)
            )
        } catch (e: WriterException) {
            return null
        }
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                pixels[y * width + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }
}
