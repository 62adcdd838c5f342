package app.codec

import android.media.MediaExtractor
import android.media.MediaFormat
import java.io.IOException

/**
 * Reads the H.264 parameter sets (SPS and PPS) of the video track of an MP4 file. The sets come
 * back without their Annex B start codes.
 */
class ParameterSetReader(private val path: String) {

    class ParameterSets(val sps: ByteArray, val pps: ByteArray)

    private var extractor: MediaExtractor? = null

    @Throws(IOException::class)
    fun open() {
        close()
        extractor = MediaExtractor().also { it.setDataSource(path) }
    }

    /** Throws IllegalStateException when the file has no H.264 track with both parameter sets. */
    fun read(): ParameterSets {
        val source = extractor ?: throw IllegalStateException("not opened")
        for (index in 0 until source.trackCount) {
            val format = source.getTrackFormat(index)
            if (format.getString(MediaFormat.KEY_MIME) != MediaFormat.MIMETYPE_VIDEO_AVC) continue
            // For H.264 the extractor gives the SPS as csd-0 and the PPS as csd-1.
            val sps = format.getByteBuffer("csd-0") ?: break
            val pps = format.getByteBuffer("csd-1") ?: break
            return ParameterSets(withoutStartCode(sps.toArray()), withoutStartCode(pps.toArray()))
        }
        throw IllegalStateException("no H.264 parameter sets in $path")
    }

    fun close() {
        extractor?.release()
        extractor = null
    }

    private fun java.nio.ByteBuffer.toArray(): ByteArray {
        val copy = duplicate()
        copy.rewind()
        return ByteArray(copy.remaining()).also { copy.get(it) }
    }

    /** Drops a leading 00 00 01 or 00 00 00 01. */
    private fun withoutStartCode(data: ByteArray): ByteArray {
        val skip = when {
            data.size >= 4 && data[0] == 0.toByte() && data[1] == 0.toByte() && data[2] == 0.toByte() && data[3] == 1.toByte() -> 4
            data.size >= 3 && data[0] == 0.toByte() && data[1] == 0.toByte() && data[2] == 1.toByte() -> 3
            else -> 0
        }
        return data.copyOfRange(skip, data.size)
    }
}
