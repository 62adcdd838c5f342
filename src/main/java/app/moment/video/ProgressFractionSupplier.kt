/*
 * Supplies the slider's progress as the current sliderTime value, read anew on each call.
 */
package app.moment.video

import androidx.compose.runtime.MutableFloatState

class ProgressFractionSupplier(private val sliderTime: MutableFloatState) : () -> Float {

    override fun invoke(): Float {
        return MomentVideoContent.getFloatStateValue(sliderTime)
    }
}
