/*
 * Contract for a suspendable bitmap transformation, identified by a string key.
 */
package app.image

import android.graphics.Bitmap
import sizing.Size

interface BitmapProcessor {
    val key: String
    suspend fun transform(bitmap: Bitmap, size: Size): Bitmap
}
