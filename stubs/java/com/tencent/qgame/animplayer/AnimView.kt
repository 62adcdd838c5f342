// Stand-in for Tencent VAP (io.github.tencent:vap, not served here). The player reads the animation's config box
// (vapc) from the MP4 and steps through its frames raising the listener; no video is decoded or drawn. Only what the
// app calls.
package com.tencent.qgame.animplayer

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.inter.IFetchResource
import com.tencent.qgame.animplayer.mix.Resource
import com.tencent.qgame.animplayer.util.ScaleType
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Plays a VAP animation (an MP4 with a vapc config box) on its own thread: onVideoConfigReady,
 * onVideoStart, onVideoRender for each frame at the config's frame rate, loop times, then
 * onVideoComplete and onVideoDestroy. Mixed-in resources are fetched from the IFetchResource
 * first and handed back at the end. stopPlay ends playback with onVideoDestroy only.
 */
open class AnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private var animListener: IAnimListener? = null
    private var fetchResource: IFetchResource? = null
    private var scaleType = ScaleType.FIT_XY
    private var loop = 1

    @Volatile
    private var generation = 0

    @Volatile
    private var running = false

    fun setAnimListener(listener: IAnimListener?) {
        animListener = listener
    }

    fun setFetchResource(fetchResource: IFetchResource?) {
        this.fetchResource = fetchResource
    }

    fun setScaleType(type: ScaleType) {
        scaleType = type
    }

    /** How many times the animation plays (at least once). */
    fun setLoop(playLoop: Int) {
        loop = maxOf(playLoop, 1)
    }

    fun isRunning(): Boolean = running

    fun startPlay(file: File) {
        play { if (file.isFile) file.readBytes() else throw IOException("no file $file") }
    }

    fun startPlay(assetManager: AssetManager, assetsPath: String) {
        play { assetManager.open(assetsPath).use { it.readBytes() } }
    }

    fun stopPlay() {
        generation++
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopPlay()
    }

    private fun play(read: () -> ByteArray) {
        val id = ++generation
        val listener = animListener
        val fetcher = fetchResource
        val loops = loop
        running = true
        Thread({ run(id, read, listener, fetcher, loops) }, "anim-player").apply { isDaemon = true }.start()
    }

    private fun run(id: Int, read: () -> ByteArray, listener: IAnimListener?, fetcher: IFetchResource?, loops: Int) {
        try {
            val bytes = try {
                read()
            } catch (e: IOException) {
                listener?.onFailed(ERROR_FILE, "cannot read the animation: ${e.message}")
                return
            }
            val vapc = findBox(bytes, "vapc")
            if (vapc == null) {
                listener?.onFailed(ERROR_NO_CONFIG, "vapc box not found")
                return
            }
            val parsed = try {
                parseConfig(JSONObject(String(vapc, Charsets.UTF_8)))
            } catch (e: JSONException) {
                listener?.onFailed(ERROR_NO_CONFIG, "bad vapc config: ${e.message}")
                return
            }
            val config = parsed.first
            if (listener != null && !listener.onVideoConfigReady(config)) {
                listener.onVideoDestroy()
                return
            }
            val resources = parsed.second
            if (resources.isNotEmpty() && fetcher != null) {
                fetch(resources, fetcher)
            }
            listener?.onVideoStart()
            val frameMillis = 1000L / maxOf(config.fps, 1)
            var stopped = false
            loop@ for (pass in 0 until loops) {
                for (frame in 0 until config.totalFrames) {
                    if (generation != id) {
                        stopped = true
                        break@loop
                    }
                    listener?.onVideoRender(frame, config)
                    Thread.sleep(frameMillis)
                }
            }
            if (!stopped) {
                listener?.onVideoComplete()
            }
            if (resources.isNotEmpty() && fetcher != null) {
                fetcher.releaseResource(resources)
            }
            listener?.onVideoDestroy()
        } catch (e: InterruptedException) {
            listener?.onVideoDestroy()
        } finally {
            if (generation == id) running = false
        }
    }

    /** Asks for every resource and waits for the answers (at most 3 s in all). */
    private fun fetch(resources: List<Resource>, fetcher: IFetchResource) {
        val latch = CountDownLatch(resources.size)
        for (resource in resources) {
            if (resource.type == "txt") {
                fetcher.fetchText(resource) { text: String? ->
                    resource.text = text
                    latch.countDown()
                }
            } else {
                fetcher.fetchImage(resource) { bitmap: Bitmap? ->
                    resource.bitmap = bitmap
                    latch.countDown()
                }
            }
        }
        latch.await(3, TimeUnit.SECONDS)
    }

    companion object {
        private const val ERROR_FILE = 10001
        private const val ERROR_NO_CONFIG = 10005

        /** The payload of the first box of this type, searching nested boxes too. */
        private fun findBox(data: ByteArray, type: String, from: Int = 0, to: Int = data.size): ByteArray? {
            var pos = from
            while (pos + 8 <= to) {
                var size = readInt(data, pos).toLong() and 0xffffffffL
                val boxType = String(data, pos + 4, 4, Charsets.ISO_8859_1)
                var header = 8
                if (size == 1L && pos + 16 <= to) {
                    size = (readInt(data, pos + 8).toLong() shl 32) or (readInt(data, pos + 12).toLong() and 0xffffffffL)
                    header = 16
                } else if (size == 0L) {
                    size = (to - pos).toLong()
                }
                if (size < header || pos + size > to) return null
                val end = (pos + size).toInt()
                if (boxType == type) return data.copyOfRange(pos + header, end)
                if (boxType in CONTAINERS) {
                    findBox(data, type, pos + header, end)?.let { return it }
                }
                pos = end
            }
            return null
        }

        private val CONTAINERS = setOf("moov", "trak", "mdia", "minf", "stbl", "udta", "meta")

        private fun readInt(data: ByteArray, pos: Int): Int =
            ((data[pos].toInt() and 0xff) shl 24) or ((data[pos + 1].toInt() and 0xff) shl 16) or
                ((data[pos + 2].toInt() and 0xff) shl 8) or (data[pos + 3].toInt() and 0xff)

        private fun parseConfig(json: JSONObject): Pair<AnimConfig, List<Resource>> {
            val info = json.getJSONObject("info")
            val config = AnimConfig().apply {
                width = info.getInt("w")
                height = info.getInt("h")
                fps = info.optInt("fps", 20)
                totalFrames = info.getInt("f")
                videoWidth = info.optInt("videoW", width)
                videoHeight = info.optInt("videoH", height)
            }
            val resources = ArrayList<Resource>()
            val src = json.optJSONArray("src")
            if (src != null) {
                for (i in 0 until src.length()) {
                    val item = src.getJSONObject(i)
                    resources.add(Resource(item.optString("srcId"), item.optString("srcType"), item.optString("srcTag")))
                }
            }
            config.isMix = resources.isNotEmpty()
            return config to resources
        }
    }
}
