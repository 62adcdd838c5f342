package dp

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory

/** Decodes the app's bitmaps (red envelope covers, score art). */
object BitmapLoader {
    @JvmStatic
    fun decodeResource(res: Resources, id: Int, options: BitmapFactory.Options?): Bitmap? =
        BitmapFactory.decodeResource(res, id, options)
}
