package app.media.ui

import android.view.View
import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import app.navigation.getTagLong
import app.navigation.setTagLong

// Click handlers that drop repeated taps, under the names the callers use. The Modifier forms are
// throttledClickable (ModifiersKt); the View form keeps its last click time in the view's tag.

fun Modifier.singleClick(
    throttleMillis: Long = 500L,
    indication: Indication? = null,
    interactionSource: MutableInteractionSource? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
): Modifier = throttledClickable(throttleMillis, indication, interactionSource, enabled, onClick)

fun Modifier.singleClickable(
    throttleMillis: Long = 500L,
    indication: Indication? = null,
    interactionSource: MutableInteractionSource? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
): Modifier = throttledClickable(throttleMillis, indication, interactionSource, enabled, onClick)

fun Modifier.debounceClickable(
    throttleMillis: Long = 500L,
    indication: Indication? = null,
    interactionSource: MutableInteractionSource? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
): Modifier = throttledClickable(throttleMillis, indication, interactionSource, enabled, onClick)

/** A click listener that ignores clicks within [intervalMillis] of the last one it ran. */
fun <T : View> T.singleClick(intervalMillis: Long = 500L, onClick: (T) -> Unit) {
    setOnClickListener {
        val now = System.currentTimeMillis()
        val view: View = this
        if (now - view.getTagLong() > intervalMillis) {
            view.setTagLong(now)
            onClick(this)
        }
    }
}
