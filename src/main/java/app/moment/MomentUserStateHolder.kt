package app.moment

import a2.f2_2
import a2.x_2

/**
 * Holder for the current moment user, defaulting to null.
 */
object MomentUserStateHolder {
    /**
     * Starts as null; readers must handle no current moment user.
     */
    val stateFlow: f2_2<MomentUser?> = x_2.f { null }
}
