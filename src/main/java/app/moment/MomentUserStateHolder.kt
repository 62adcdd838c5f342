package app.moment

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Holder for the current moment user, defaulting to null.
 */
object MomentUserStateHolder {
    /**
     * Starts as null; readers must handle no current moment user.
     */
    val stateFlow: ProvidableCompositionLocal<MomentUser?> = staticCompositionLocalOf { null }
}
