package app.codec

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import java.nio.ByteBuffer

/**
 * Encodes ARGB frames with a MediaCodec video encoder. The encoded output goes to [listener]: the
 * output format once (before any frame), then each encoded frame. Codec-config buffers are not
 * passed on, since the format already carries them. [encodeFrame] and [finish] block the calling
 * thread while the codec works.
 */
class VideoEncoder(private val listener: Listener, @Suppress("UNUSED_PARAMETER") flags: Int) {

    interface Listener {
        fun onFormatChanged(format: MediaFormat)
        fun onFrame(buffer: ByteBuffer, info: MediaCodec.BufferInfo)
    }

    /** firstDimension is the frame height and secondDimension its width, in pixels. */
    class EncoderConfig {
        var mime: String = MediaFormat.MIMETYPE_VIDEO_AVC
        var bitrate: Int = 0
        var firstDimension: Int = 0
        var secondDimension: Int = 0
        var frameRate: Int = 0
        var iFrameInterval: Int = 0
    }

    private var codec: MediaCodec? = null
    private var width = 0
    private var height = 0
    private var frameRate = 1
    private var frameIndex = 0L
    private val info = MediaCodec.BufferInfo()

    fun configure(config: EncoderConfig) {
        width = config.secondDimension
        height = config.firstDimension
        frameRate = config.frameRate.coerceAtLeast(1)
        val format = MediaFormat.createVideoFormat(config.mime, width, height).apply {
            setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)
            setInteger(MediaFormat.KEY_BIT_RATE, config.bitrate)
            setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
            setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, config.iFrameInterval)
        }
        codec = MediaCodec.createEncoderByType(config.mime).also {
            it.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            it.start()
        }
    }

    /**
     * Encodes one frame: [pixels] holds the frame's ARGB rows, width pixels each, from [offset];
     * [length] bounds how much of the array is read.
     */
    fun encodeFrame(pixels: IntArray, offset: Int, length: Int) {
        val encoder = codec ?: return
        var inputIndex: Int
        do {
            inputIndex = encoder.dequeueInputBuffer(TIMEOUT_US)
            if (inputIndex < 0) drain(encoder, false)
        } while (inputIndex < 0)
        val image = encoder.getInputImage(inputIndex)
        if (image != null) {
            writeYuv(pixels, offset, minOf(length, pixels.size - offset), image)
        }
        val pts = frameIndex * 1_000_000L / frameRate
        frameIndex++
        encoder.queueInputBuffer(inputIndex, 0, width * height * 3 / 2, pts, 0)
        drain(encoder, false)
    }

    /** Ends the stream, passes on the remaining frames and releases the codec. */
    fun finish() {
        val encoder = codec ?: return
        var inputIndex: Int
        do {
            inputIndex = encoder.dequeueInputBuffer(TIMEOUT_US)
            if (inputIndex < 0) drain(encoder, false)
        } while (inputIndex < 0)
        encoder.queueInputBuffer(inputIndex, 0, 0, frameIndex * 1_000_000L / frameRate, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
        drain(encoder, true)
        encoder.stop()
        encoder.release()
        codec = null
    }

    private fun drain(encoder: MediaCodec, untilEnd: Boolean) {
        while (true) {
            val index = encoder.dequeueOutputBuffer(info, TIMEOUT_US)
            when {
                index == MediaCodec.INFO_TRY_AGAIN_LATER -> if (!untilEnd) return
                index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> listener.onFormatChanged(encoder.outputFormat)
                index >= 0 -> {
                    val buffer = encoder.getOutputBuffer(index)
                    if (buffer != null && info.size > 0 && info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0) {
                        buffer.position(info.offset)
                        buffer.limit(info.offset + info.size)
                        listener.onFrame(buffer, info)
                    }
                    encoder.releaseOutputBuffer(index, false)
                    if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return
                }
            }
        }
    }

    /** Converts ARGB to the codec's YUV 4:2:0 planes (BT.601 limited range). */
    private fun writeYuv(pixels: IntArray, offset: Int, length: Int, image: android.media.Image) {
        val planes = image.planes
        val yPlane = planes[0]
        val uPlane = planes[1]
        val vPlane = planes[2]
        val rows = minOf(height, length / width.coerceAtLeast(1))
        for (row in 0 until rows) {
            for (col in 0 until width) {
                val argb = pixels[offset + row * width + col]
                val r = argb shr 16 and 0xFF
                val g = argb shr 8 and 0xFF
                val b = argb and 0xFF
                val y = ((66 * r + 129 * g + 25 * b + 128) shr 8) + 16
                yPlane.buffer.put(row * yPlane.rowStride + col * yPlane.pixelStride, y.coerceIn(0, 255).toByte())
                if (row % 2 == 0 && col % 2 == 0) {
                    val u = ((-38 * r - 74 * g + 112 * b + 128) shr 8) + 128
                    val v = ((112 * r - 94 * g - 18 * b + 128) shr 8) + 128
                    val cRow = row / 2
                    val cCol = col / 2
                    uPlane.buffer.put(cRow * uPlane.rowStride + cCol * uPlane.pixelStride, u.coerceIn(0, 255).toByte())
                    vPlane.buffer.put(cRow * vPlane.rowStride + cCol * vPlane.pixelStride, v.coerceIn(0, 255).toByte())
                }
            }
        }
    }

    private companion object {
        const val TIMEOUT_US = 10_000L
    }
}
