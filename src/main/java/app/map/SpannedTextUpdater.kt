package app.map

import android.text.Spanned
import android.widget.TextView

/**
 * Puts the given styled text into a text view.
 */
internal class SpannedTextUpdater(
    private val spanned: Spanned
) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        // Assigning the Spanned itself keeps the styling produced by fromHtml.
        it.text = spanned
    }
}
