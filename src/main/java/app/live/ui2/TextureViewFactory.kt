/*
 * Factory that ignores the Context and returns the same held TextureView on every call.
 */
package app.live.ui2

import android.content.Context
import android.view.TextureView

internal class TextureViewFactory(
    private val view: TextureView,
) : (Context) -> TextureView {
    override fun invoke(it: Context) = view
}
