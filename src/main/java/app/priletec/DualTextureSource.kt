/*
 * Requires an implementer to expose two TextureViews, primary and secondary.
 */
package app.priletec

import android.view.TextureView

interface DualTextureSource {
    val primaryTexture: TextureView
    val secondaryTexture: TextureView
}
