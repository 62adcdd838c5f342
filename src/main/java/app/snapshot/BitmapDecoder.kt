/*
 * Shrinks an image file into a Bitmap whose JPEG encoding is near a kilobyte target. It picks a
 * decode path by file size, then re-encodes the pixels as JPEG at falling quality until the bytes
 * fit or quality hits its floor. It returns those bytes decoded again, or null for a missing file.
 */
package app.snapshot

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream

object BitmapDecoder {
    fun decodeSampled(filePath : String, destSize: Int = 1024): Bitmap? {
        val file = File(filePath)
        if(!file.exists()){
            return null
        }
        // Size in kilobytes; files at or under destSize are decoded and returned with no
        // re-encoding.
        val fileSize = file.length() / 1024.0f
        var bitmap: Bitmap? = null
        if(fileSize <= destSize){
            // 文件已足够小，直接解码返回
            val fileInputStream = FileInputStream(file)
            bitmap = BitmapFactory.decodeStream(fileInputStream)
            fileInputStream.close()
            return bitmap
        }else if(fileSize >= 5 * 1024){
            val options = BitmapFactory.Options().apply {
                inSampleSize = 2
                inJustDecodeBounds = false
            }
            // 从文件中解码 Bitmap
            bitmap = BitmapFactory.decodeFile(filePath, options)
        }else{
            val fileInputStream = FileInputStream(file)
            bitmap = BitmapFactory.decodeStream(fileInputStream)
            fileInputStream.close()
        }
        val byteArrayOutputStream = ByteArrayOutputStream()
        var quality = 100
        val minQuality = 10
        // Quality steps 100, 90, down to 10, so there are at most ten encodings; at 10 the bytes
        // are kept even if too large.
        while (true) {
            val bs = ByteArrayOutputStream()
            bitmap!!.compress(
                Bitmap.CompressFormat.JPEG, quality,
                bs
            )
            val compressedBytes =
                bs.toByteArray()
            val compressedLength = compressedBytes.size
            Log.e("#####", "compressedLength = $compressedLength  quality = $quality")

            // Integer division means 1,049,599 bytes counts as 1024 and passes the default target,
            // while 1,049,600 counts as 1025.
            if (compressedLength / 1024 <= destSize || quality == minQuality) {
                bs.writeTo(byteArrayOutputStream)
                bs.close()
                break
            } else {
                bs.close()
                quality -= 10
            }
        }

        // The returned Bitmap comes from the chosen JPEG bytes, not from the pixels decoded above.
        val inputStream = ByteArrayInputStream(byteArrayOutputStream.toByteArray())
        byteArrayOutputStream.flush()
        byteArrayOutputStream.close()
        bitmap = BitmapFactory.decodeStream(inputStream)
        inputStream.close()
        return bitmap
    }
}
