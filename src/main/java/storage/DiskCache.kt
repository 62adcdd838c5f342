package storage

import okio.ByteString.Companion.encodeUtf8
import java.io.File

/**
 * A small file cache for response bodies: one file per key in [directory] (named by the key's
 * MD5), holding the expiry time on its first line and the value after it. Once the files pass
 * [maxSize] bytes in total or [maxCount] in number, the least recently written ones are removed.
 */
class DiskCache private constructor(
    private val directory: File,
    private val maxSize: Long,
    private val maxCount: Int
) {

    companion object {
        @JvmStatic
        fun open(directory: File, maxSize: Long, maxCount: Int): DiskCache {
            if (!directory.exists()) directory.mkdirs()
            return DiskCache(directory, maxSize, maxCount)
        }
    }

    /** Stores [value] under [key] for [ttlSeconds] seconds; a null value removes the entry. */
    @Synchronized
    fun put(key: String, value: String?, ttlSeconds: Int) {
        val file = File(directory, key.encodeUtf8().md5().hex())
        if (value == null) {
            file.delete()
            return
        }
        val expiresAt = System.currentTimeMillis() + ttlSeconds * 1000L
        file.writeText("$expiresAt\n$value")
        trim()
    }

    private fun trim() {
        val files = directory.listFiles()?.filter { it.isFile }?.sortedBy { it.lastModified() } ?: return
        var totalSize = files.sumOf { it.length() }
        var count = files.size
        for (file in files) {
            if (totalSize <= maxSize && count <= maxCount) break
            val length = file.length()
            if (file.delete()) {
                totalSize -= length
                count--
            }
        }
    }
}
