package compress

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * Shrinks a picture before upload: scales it down to fit [maxWidth] x [maxHeight] (keeping its
 * aspect ratio, never enlarging it), then lowers the JPEG quality step by step until the file is
 * at most [maxSizeKb] KB or the quality floor is reached. The result is written to
 * [outputDir]/[fileName]; without an output directory it goes to the app's cache directory.
 */
class ImageCompressor private constructor(
    private val maxWidth: Float,
    private val maxHeight: Float,
    private val maxSizeKb: Int,
    private val fileName: String?,
    private val outputDir: String?,
) {

    /**
     * Compresses [file] and returns the written file. A missing or undecodable source is returned
     * unchanged (or a missing file named after [fileName] when [file] is null).
     */
    fun compress(context: Context, file: File?): File {
        val dir = File(outputDir ?: File(context.cacheDir, "compress").absolutePath)
        val target = File(dir, fileName ?: "${System.currentTimeMillis()}.jpg")
        if (file == null || !file.exists()) return file ?: target

        // First pass reads only the bounds, to pick a power-of-two sample size close to the target.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return file
        var sample = 1
        while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2
        }
        val decoded = BitmapFactory.decodeFile(
            file.absolutePath,
            BitmapFactory.Options().apply { inSampleSize = sample }
        ) ?: return file

        // Exact scale to fit inside the bounds; pictures already small enough keep their size.
        val scale = minOf(1f, maxWidth / decoded.width, maxHeight / decoded.height)
        val bitmap = if (scale < 1f) {
            Bitmap.createScaledBitmap(
                decoded,
                (decoded.width * scale).toInt().coerceAtLeast(1),
                (decoded.height * scale).toInt().coerceAtLeast(1),
                true
            ).also { if (it !== decoded) decoded.recycle() }
        } else {
            decoded
        }

        val out = ByteArrayOutputStream()
        var quality = 100
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        while (maxSizeKb > 0 && out.size() / 1024 > maxSizeKb && quality > 10) {
            quality -= 10
            out.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        }
        bitmap.recycle()

        dir.mkdirs()
        FileOutputStream(target).use { out.writeTo(it) }
        return target
    }

    class Builder {
        private var maxWidth = 1080f
        private var maxHeight = 1080f
        private var maxSizeKb = 0
        private var fileName: String? = null
        private var outputDir: String? = null

        fun maxWidth(width: Number) = apply { maxWidth = width.toFloat() }

        fun maxHeight(height: Number) = apply { maxHeight = height.toFloat() }

        /** Upper bound of the output in KB; 0 keeps full quality. */
        fun maxSizeKb(kb: Int) = apply { maxSizeKb = kb }

        fun fileName(name: String?) = apply { fileName = name }

        fun outputDir(dir: String?) = apply { outputDir = dir }

        fun build() = ImageCompressor(maxWidth, maxHeight, maxSizeKb, fileName, outputDir)
    }
}
