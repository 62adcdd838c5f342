package dp

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect

/** Decodes the app's bitmaps (red envelope covers, score art). */
object BitmapLoader {
    @JvmStatic
    fun decodeResource(res: Resources, id: Int, options: BitmapFactory.Options?): Bitmap? =
        BitmapFactory.decodeResource(res, id, options)

    /** As above, also handing back the image's nine-patch padding; null for a missing resource. */
    @JvmStatic
    fun decodeResource(res: Resources, id: Int, options: BitmapFactory.Options?, outPadding: Rect?): Bitmap? =
        try {
            res.openRawResource(id).use { BitmapFactory.decodeStream(it, outPadding, options) }
        } catch (e: Resources.NotFoundException) {
            null
        }
}
