/*
 * Wraps a byte array in a ByteBuffer backed by that same array, and never returns null.
 */
package app.media.loader

import coil.request.Options
import java.nio.ByteBuffer

class ByteArrayLoader : ModelLoader<ByteArray, ByteBuffer> {

    override fun load(bytes: ByteArray, options: Options): ByteBuffer {
        return ByteBuffer.wrap(bytes)
    }

}
