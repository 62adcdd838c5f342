package app.moment

import androidx.compose.runtime.ProvidableCompositionLocal
import a2.x_2

/**
 * Holder for the current moment user, defaulting to null.
 */
object MomentUserStateHolder {
    /**
     * Starts as null; readers must handle no current moment user.
     */
    val stateFlow: ProvidableCompositionLocal<MomentUser?> = x_2.f { null }
}
