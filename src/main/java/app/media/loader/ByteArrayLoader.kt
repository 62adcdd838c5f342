package app.media.loader

import app.media.request.Composer
import java.nio.ByteBuffer

class ByteArrayLoader : ModelLoader<ByteArray, ByteBuffer> {

    /**
     * Wraps without copying, so later writes to bytes show through the buffer.
     */
    override fun load(bytes: ByteArray, options: Composer): ByteBuffer {
        return ByteBuffer.wrap(bytes)
    }

}
