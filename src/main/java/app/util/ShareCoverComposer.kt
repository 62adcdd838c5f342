package app.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface

/**
 * Builds the picture shared to Instagram for a user page or a room: the avatar (or cover) on top,
 * and below it a white band with the app logo, the title and subtitle lines and the QR code of the
 * shared link. The inputs are left as they are; the caller recycles the result.
 */
object ShareCoverComposer {

    fun compose(title: String?, subtitle: String?, image: Bitmap, qrCode: Bitmap, logo: Bitmap): Bitmap {
        val width = image.width
        val padding = width / 20
        val bandHeight = maxOf(qrCode.height, logo.height) + padding * 2
        val result = Bitmap.createBitmap(width, image.height + bandHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(image, 0f, 0f, null)

        val bandTop = image.height.toFloat()
        canvas.drawBitmap(logo, padding.toFloat(), bandTop + padding, null)
        canvas.drawBitmap(qrCode, (width - padding - qrCode.width).toFloat(), bandTop + padding, null)

        // The two text lines sit between the logo and the QR code.
        val textLeft = (padding * 2 + logo.width).toFloat()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            textSize = (width / 20).toFloat()
            typeface = Typeface.DEFAULT_BOLD
        }
        canvas.drawText(title.orEmpty(), textLeft, bandTop + padding + paint.textSize, paint)
        paint.typeface = Typeface.DEFAULT
        paint.color = Color.GRAY
        canvas.drawText(subtitle.orEmpty(), textLeft, bandTop + padding + paint.textSize * 2.5f, paint)
        return result
    }
}
