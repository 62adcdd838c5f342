package app.moment.video

import androidx.compose.runtime.MutableState
import g4.p_2

class ToggleAction(
    private val isExpanded: MutableState<Boolean>,
    private val constraintState: p_2
) {
    operator fun invoke() {
        // Reads then inverts the current value, so repeated calls alternate.
        isExpanded.value = !isExpanded.value
        constraintState.j(true)
    }
}
