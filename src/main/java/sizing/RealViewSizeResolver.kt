/*
 * Backs viewSizeResolver: it only stores the view and padding flag, while all measuring comes from
 * the ViewSizeResolver defaults. Equality and hashing use both fields.
 */
package sizing

import android.view.View

internal class RealViewSizeResolver<T : View>(
    override val view: T,
    override val subtractPadding: Boolean
) : ViewSizeResolver<T> {

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is RealViewSizeResolver<*> -> {
                view == other.view &&
                        subtractPadding == other.subtractPadding
            }
            else -> false
        }
    }

    override fun hashCode(): Int {
        // Combines the view's hash and the flag's hash with the usual 31 multiplier, matching the
        // fields equals compares.
        return 31 * view.hashCode() + subtractPadding.hashCode()
    }
}
