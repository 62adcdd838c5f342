package app.gl

import android.opengl.GLES20

/**
 * GL state of the live beauty frame path that belongs to one camera: the textures made for its
 * frames. LiveBeautyEffect makes one on the first camera change and resets it on every change, so
 * the textures of the previous camera (size, rotation) are deleted and made again for the new one.
 */
class GlHelper {
    private val textures = IntArray(2)

    fun reset() {
        if (textures.any { it != 0 }) {
            GLES20.glDeleteTextures(textures.size, textures, 0)
            textures.fill(0)
        }
    }
}
