/*
 * Turns images into files under the cache directory's snaps folder with their first 100 bytes
 * XORed against a repeating key, and turns such files back. compressAndEncrypt and decryptSnapshot
 * run on the IO dispatcher inside the given scope. They report through a callback of (path or
 * error message, file name, code): 0 is success, -1 means the image could not be decoded, and -2
 * carries an exception message. XOR with the same key is its own inverse, so decode, xorBytes and
 * xorFileHeader both scramble and restore, all taking key bytes as UTF-8.
 */
package app.snapshot

import android.content.Context
import android.net.Uri
import app.util.FileUtils
import app.util.UriPathResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.nio.channels.FileChannel

class SnapshotManager {

    /**
     * Byte i of a header is XORed with key byte i modulo the key's byte length, so the key repeats
     * across the 100 bytes.
     */
    private val key = "XOR_KEY_PLACEHOLDER" // 用于 XOR 操作的密钥

    // 压缩加密留档文件
    fun compressAndEncrypt(scope: CoroutineScope, context: Context, uri: Uri, callback : (String, String ,Int) ->Unit) {
        scope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val sourceFile = UriPathResolver.getPathFromUri(context, uri)
                    // 读取图片并调整质量
                    val bitmap = BitmapDecoder.decodeSampled(sourceFile)?:run{
                        callback("","",-1)
                        return@withContext
                    }
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    // The stored bytes are this quality-100 re-encoding, not the bytes
                    // decodeSampled settled on.
                    bitmap.compress(
                        android.graphics.Bitmap.CompressFormat.JPEG, 100,
                        byteArrayOutputStream
                    )
                    // Pixels are freed once encoded, so the bitmap must not be touched after this;
                    // decode then flips only the first 100 bytes of the JPEG.
                    bitmap.recycle()
                    // 使用 XOR 对文件前 100 字节进行简单加密
                    val encryptedData =
                        decode(byteArrayOutputStream.toByteArray())
                    // 保存加密文件到应用缓存目录
                    val encryptedFileName = context.cacheDir.absolutePath + "/snaps"
                    val cacheDir = File(encryptedFileName)
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs()
                    }
                    var fileName = File(sourceFile).name
                    if (fileName.contains(".")) {
                        // Keeps the text before the first dot, so a.b.jpg gives a.
                        fileName = fileName.split(".")[0]
                    }
                    // Appends an integer from 1000 to 10999, so photo.jpg becomes for example
                    // photo4821, with no extension.
                    fileName += (1000 + Math.random() * 10000).toInt()

                    val encryptedFile = File(encryptedFileName, fileName)
                    FileOutputStream(encryptedFile).apply {
                        write(encryptedData)
                        flush()
                        close()
                    }
                    callback(encryptedFile.absolutePath, fileName, 0)
                }catch (e : Exception){
                    callback(e.message.toString(),"", -2)
                }
            }
        }
    }

    // 解密查看留档
    fun decryptSnapshot(scope: CoroutineScope, context: Context,uri:Uri ,callback: (String, String,Int) -> Unit) {
        scope.launch {
            withContext(Dispatchers.IO) {
             try{
                 val sourceFile = UriPathResolver.getPathFromUri(context, uri)
                 // 读取文件
                 val inputStream =
                     FileInputStream(File(sourceFile))
                 val fileLength = File(sourceFile).length().toInt()
                 val fileBytes = ByteArray(fileLength)
                 try {
                     // The first 100 bytes are XORed back and the rest is read in place after
                     // them. A file under 100 bytes makes the copy or the second read throw, which
                     // is reported as -2.
                     val buffer = ByteArray(100)
                     inputStream.read(buffer, 0, 100)
                     val headerBuffer = xorBytes(buffer)
                     for (i in headerBuffer.indices) {
                         fileBytes[i] = headerBuffer[i]
                     }
                     inputStream.read(fileBytes, 100, fileLength - 100)
                 } finally {
                     inputStream.close()
                 }
                 // 保存解密文件到应用缓存目录
                 val encryptedFileName = context.cacheDir.absolutePath + "/snaps"
                 val cacheDir = File(encryptedFileName)
                 if (!cacheDir.exists()) {
                     cacheDir.mkdirs()
                 }
                 var fileName = File(sourceFile).name
                 if (fileName.contains(".")) {
                     fileName = fileName.split(".")[0]
                 }
                 // The restored file is named the same way as in compressAndEncrypt, so it also
                 // lands in snaps without an extension.
                 fileName += (1000 + Math.random() * 10000).toInt()
                 val encryptedFile = File(encryptedFileName, fileName)
                 val fos =
                     FileOutputStream(encryptedFile)
                 fos.write(fileBytes)
                 fos.flush()
                 fos.close()
                 callback(encryptedFile.absolutePath, fileName, 0)
             }catch (e : java.lang.Exception){
                 callback(e.message.toString(),"", -2)
             }
            }
        }
    }

    // 对文件的前 100 字节进行 XOR 加密
    public fun xorFileHeader(filePath: String?): Boolean {
        // Works in place through a read-write memory map of at most the first 100 bytes. A shorter
        // file is XORed over its whole length, and an empty file maps zero bytes and stays
        // unchanged.
        val MAX_HEADER_SIZE = 100
        val keyBytes: ByteArray = key.toByteArray(Charsets.UTF_8)
        try {
            val file = File(filePath)
            val raf = RandomAccessFile(file, "rw") // 获取 RandomAccessFile 对象
            val fileSize = raf.length() // 确定文件大小
            // 确定需要加密的区域
            val regionSize = if (fileSize < MAX_HEADER_SIZE) fileSize.toInt() else MAX_HEADER_SIZE
            // 映射文件头部区域
            val fileChannel = raf.channel // 获取 FileChannel
            val buffer = fileChannel.map(FileChannel.MapMode.READ_WRITE, 0, regionSize.toLong())
            for (i in 0 until regionSize) {
                val b = buffer[i] // 获取当前字节
                val encryptedB = (b.toInt() xor keyBytes[i % keyBytes.size].toInt()) // 计算加密值
                buffer.put(i, encryptedB.toByte()) // 移动到原始位置并写入加密值
            }
            // Pushes the mapped changes to storage before true is returned; any exception is
            // printed and gives false.
            buffer.force() // 确保更改被写入磁盘
            buffer.clear() // 重置缓冲区
            fileChannel.close() // 关闭 FileChannel
            raf.close() // 关闭 RandomAccessFile
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }


    /**
     * Runs on the caller's thread, unlike the two scope-based methods, and writes the bytes from
     * FileUtils.readBytes without any XOR under a name taken from the current time in
     * milliseconds.
     */
    fun saveSnapshot(context: Context, filePath: String ,callback: (String, String,Int) -> Unit) {
        try {
            // 保存文件到应用缓存目录
            val encryptedFileName = context.cacheDir.absolutePath + "/snaps"
            val cacheDir = File(encryptedFileName)
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            val fileName = System.currentTimeMillis().toString()
            val encryptedFile = File(encryptedFileName,fileName)
            val fos = FileOutputStream(encryptedFile)
            fos.write(FileUtils.readBytes(filePath))
            fos.flush()
            fos.close()
            callback(encryptedFile.absolutePath, fileName, 0)
        } catch (e: Exception) {
            callback(e.message.toString(), "", -2)
        }
    }

    // 解密留档文件内容：只有前 100 字节经过 XOR，其余原样保留（与 decryptSnapshot 相同）
    fun decode(data: ByteArray): ByteArray {
        // Works on a copy and leaves data as it was; a 40-byte array has all 40 bytes flipped,
        // while a 5000-byte array has only its first 100 flipped.
        val headerSize = if (data.size < 100) data.size else 100
        val header = xorBytes(data.copyOfRange(0, headerSize))
        val result = data.copyOf()
        for (i in header.indices) {
            result[i] = header[i]
        }
        return result
    }

    // 对字节数组逐字节进行 XOR 运算
    fun xorBytes(buffer: ByteArray): ByteArray {
        // Output length equals input length, and index i pairs with the same key byte as in
        // xorFileHeader, so each undoes the other.
        val result = ByteArray(buffer.size)
        val keyByteArray = key.toByteArray()
        for (i in buffer.indices) {
            result[i] = (buffer[i].toInt() xor keyByteArray[i % keyByteArray.size].toInt()).toByte()
        }
        return result
    }
}
