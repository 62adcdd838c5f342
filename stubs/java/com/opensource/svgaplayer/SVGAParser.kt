// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android, not served here). The parser reads an .svga file's
// header (size, frame rate, frame count), and of a 1.x file its pictures and where each sprite stands in each frame;
// the view steps through the frames raising the callbacks and draws those pictures (no shapes, masks or audio).
// Only what the app calls.
package com.opensource.svgaplayer

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import java.util.zip.Inflater
import java.util.zip.ZipInputStream

/**
 * Reads .svga animations on a worker thread and answers on the main thread. Both formats are
 * understood as far as the header goes: 1.x (a zip holding movie.spec JSON) and 2.x (zlib-packed
 * protobuf, its MovieParams: viewBox width/height, fps, frames); of 1.x also the sprites' pictures
 * and frames. Anything else is an error.
 */
class SVGAParser(context: Context?) {
    private var context: Context? = context?.applicationContext

    /** Result of a decode. */
    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun decodeFromAssets(name: String, callback: ParseCompletion?) {
        val ctx = context
        if (ctx == null) {
            answer(null, callback)
            return
        }
        worker.execute {
            val entity = try {
                ctx.assets.open(name).use { parse(it.readBytes()) }
            } catch (e: IOException) {
                null
            }
            answer(entity, callback)
        }
    }

    @JvmOverloads
    fun decodeFromInputStream(inputStream: InputStream, cacheKey: String, callback: ParseCompletion?, closeInputStream: Boolean = false) {
        worker.execute {
            val entity = try {
                parse(inputStream.readBytes())
            } catch (e: IOException) {
                null
            } finally {
                if (closeInputStream) {
                    try {
                        inputStream.close()
                    } catch (ignored: IOException) {
                    }
                }
            }
            answer(entity, callback)
        }
    }

    fun decodeFromURL(url: URL, callback: ParseCompletion?) {
        worker.execute {
            val entity = try {
                val connection = url.openConnection() as HttpURLConnection
                try {
                    connection.connectTimeout = 20_000
                    connection.readTimeout = 20_000
                    if (connection.responseCode / 100 == 2) connection.inputStream.use { parse(it.readBytes()) } else null
                } finally {
                    connection.disconnect()
                }
            } catch (e: IOException) {
                null
            }
            answer(entity, callback)
        }
    }

    private fun answer(entity: SVGAVideoEntity?, callback: ParseCompletion?) {
        if (callback == null) return
        main.post {
            if (entity != null) callback.onComplete(entity) else callback.onError()
        }
    }

    companion object {
        private val worker = Executors.newSingleThreadExecutor { r -> Thread(r, "svga-parser").apply { isDaemon = true } }
        private val main by lazy { Handler(Looper.getMainLooper()) }
        private val shared = SVGAParser(null)

        fun shareParser(): SVGAParser = shared

        /** The animation's header, or null when bytes are not an .svga file. */
        internal fun parse(bytes: ByteArray): SVGAVideoEntity? {
            if (bytes.size > 4 && bytes[0] == 'P'.code.toByte() && bytes[1] == 'K'.code.toByte()) {
                return parseZip(bytes)
            }
            val movie = inflate(bytes) ?: return null
            return parseMovie(movie)
        }

        private fun parseZip(bytes: ByteArray): SVGAVideoEntity? {
            val files = HashMap<String, ByteArray>()
            ZipInputStream(ByteArrayInputStream(bytes)).use { zip ->
                while (true) {
                    val entry = zip.nextEntry ?: break
                    files[entry.name.substringAfterLast('/')] = zip.readBytes()
                }
            }
            files["movie.spec"]?.let { return parseSpec(String(it, Charsets.UTF_8), files) }
            return files["movie.binary"]?.let { parseMovie(it) }
        }

        /** 1.x movie.spec: the header, and each sprite's picture (images: key to the zip's "<name>.png") and frames. */
        private fun parseSpec(json: String, files: Map<String, ByteArray>): SVGAVideoEntity? = try {
            val spec = JSONObject(json)
            val movie = spec.getJSONObject("movie")
            val viewBox = movie.getJSONObject("viewBox")
            val images = spec.optJSONObject("images")
            val sprites = spec.optJSONArray("sprites")
            val list = ArrayList<SVGAVideoEntity.Sprite>()
            for (i in 0 until (sprites?.length() ?: 0)) {
                val sprite = sprites!!.getJSONObject(i)
                val png = images?.optString(sprite.optString("imageKey"))?.let { files["$it.png"] } ?: continue
                val bitmap = BitmapFactory.decodeByteArray(png, 0, png.size) ?: continue
                val frames = sprite.optJSONArray("frames")
                list.add(SVGAVideoEntity.Sprite(bitmap, (0 until (frames?.length() ?: 0)).map { n ->
                    val frame = frames!!.getJSONObject(n)
                    val layout = frame.optJSONObject("layout")
                    val t = frame.optJSONObject("transform")
                    val matrix = Matrix()
                    if (t != null) {
                        matrix.setValues(floatArrayOf(t.optDouble("a", 1.0).toFloat(), t.optDouble("c", 0.0).toFloat(), t.optDouble("tx", 0.0).toFloat(),
                            t.optDouble("b", 0.0).toFloat(), t.optDouble("d", 1.0).toFloat(), t.optDouble("ty", 0.0).toFloat(), 0f, 0f, 1f))
                    }
                    val x = layout?.optDouble("x", 0.0) ?: 0.0
                    val y = layout?.optDouble("y", 0.0) ?: 0.0
                    val box = RectF(x.toFloat(), y.toFloat(), (x + (layout?.optDouble("width", 0.0) ?: 0.0)).toFloat(),
                        (y + (layout?.optDouble("height", 0.0) ?: 0.0)).toFloat())
                    SVGAVideoEntity.Frame(frame.optDouble("alpha", 0.0).toFloat(), box, matrix)
                }))
            }
            SVGAVideoEntity(viewBox.getDouble("width"), viewBox.getDouble("height"), movie.optInt("fps", 20), movie.optInt("frames", 0), list)
        } catch (e: org.json.JSONException) {
            null
        }

        private fun inflate(bytes: ByteArray): ByteArray? {
            val inflater = Inflater()
            return try {
                inflater.setInput(bytes)
                val out = ByteArrayOutputStream()
                val buf = ByteArray(64 * 1024)
                while (!inflater.finished()) {
                    val n = inflater.inflate(buf)
                    if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) return null
                    out.write(buf, 0, n)
                }
                out.toByteArray()
            } catch (e: java.util.zip.DataFormatException) {
                null
            } finally {
                inflater.end()
            }
        }

        /** MovieEntity: field 2 is MovieParams (1 viewBoxWidth float, 2 viewBoxHeight float, 3 fps, 4 frames). */
        private fun parseMovie(movie: ByteArray): SVGAVideoEntity? {
            val params = Proto(movie).lengthDelimited(2) ?: return null
            val p = Proto(params)
            var width = 0.0
            var height = 0.0
            var fps = 20
            var frames = 0
            p.forEachField { field, wireType, value ->
                when {
                    field == 1 && wireType == 5 -> width = java.lang.Float.intBitsToFloat(value.toInt()).toDouble()
                    field == 2 && wireType == 5 -> height = java.lang.Float.intBitsToFloat(value.toInt()).toDouble()
                    field == 3 && wireType == 0 -> fps = value.toInt()
                    field == 4 && wireType == 0 -> frames = value.toInt()
                }
            }
            return if (p.ok && width > 0 && height > 0) SVGAVideoEntity(width, height, fps, frames) else null
        }
    }

    /** The few protobuf wire-format reads the header needs. */
    private class Proto(private val data: ByteArray) {
        private var pos = 0
        var ok = true
            private set

        private fun varint(): Long {
            var result = 0L
            var shift = 0
            while (pos < data.size && shift < 64) {
                val b = data[pos++].toInt()
                result = result or ((b and 0x7f).toLong() shl shift)
                if (b and 0x80 == 0) return result
                shift += 7
            }
            ok = false
            return result
        }

        /** Calls block with (field, wireType, value) for scalar fields; skips length-delimited ones. */
        fun forEachField(onBytes: ((Int, ByteArray) -> Unit)? = null, block: (Int, Int, Long) -> Unit) {
            pos = 0
            while (ok && pos < data.size) {
                val key = varint()
                val field = (key ushr 3).toInt()
                when (val wireType = (key and 7).toInt()) {
                    0 -> block(field, wireType, varint())
                    1 -> {
                        if (pos + 8 > data.size) { ok = false; return }
                        var v = 0L
                        for (i in 0 until 8) v = v or ((data[pos + i].toLong() and 0xff) shl (8 * i))
                        pos += 8
                        block(field, wireType, v)
                    }
                    2 -> {
                        val len = varint().toInt()
                        if (len < 0 || pos + len > data.size) { ok = false; return }
                        onBytes?.invoke(field, data.copyOfRange(pos, pos + len))
                        pos += len
                    }
                    5 -> {
                        if (pos + 4 > data.size) { ok = false; return }
                        var v = 0L
                        for (i in 0 until 4) v = v or ((data[pos + i].toLong() and 0xff) shl (8 * i))
                        pos += 4
                        block(field, wireType, v)
                    }
                    else -> { ok = false; return }
                }
            }
        }

        fun lengthDelimited(wanted: Int): ByteArray? {
            var found: ByteArray? = null
            forEachField(onBytes = { field, bytes -> if (field == wanted && found == null) found = bytes }) { _, _, _ -> }
            return if (ok) found else null
        }
    }
}
