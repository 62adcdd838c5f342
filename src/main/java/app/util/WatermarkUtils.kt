package app.util

import android.graphics.Bitmap
import android.graphics.Canvas

/**
 * Stamps the app's watermark onto shared pictures.
 */
object WatermarkUtils {

    /**
     * A copy of [source] with [watermark] drawn at its natural size in the bottom-right corner;
     * null when either bitmap is missing or recycled. The inputs are left as they are.
     */
    fun drawWatermark(source: Bitmap?, watermark: Bitmap?): Bitmap? {
        if (source == null || source.isRecycled || watermark == null || watermark.isRecycled) return null
        val result = source.copy(Bitmap.Config.ARGB_8888, true) ?: return null
        val canvas = Canvas(result)
        canvas.drawBitmap(
            watermark,
            (result.width - watermark.width).toFloat(),
            (result.height - watermark.height).toFloat(),
            null
        )
        return result
    }
}
