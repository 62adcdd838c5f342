/*
 * View factory that ignores the Context and returns the same prebuilt TextureView.
 */
package app.live.ui2

import android.content.Context
import android.view.TextureView

internal class TextureViewFactory2(
    private val view: TextureView,
) : (Context) -> TextureView {
    override fun invoke(it: Context): TextureView = view
}
