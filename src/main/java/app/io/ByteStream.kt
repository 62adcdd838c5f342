/*
 * Declares a seekable byte reader with read, close and destroy hooks.
 */
package app.io

interface ByteStream {
    fun seek(pos: Int)
    fun close()
    fun read(buffer: ByteArray, offset: Int, length: Int): Int
    fun onDestroy()
}
