package app.live5

import androidx.compose.runtime.MutableState

/**
 * Both states start null, so isSelected and isNew report false until they are assigned.
 */
class ToolItemState {
    private var selectedState: MutableState<Boolean>? = null
    fun isSelected(): Boolean {
        return selectedState?.value ?: false
    }

    fun getType(): ToolType? {
        return type
    }

    private var type: ToolType? = null

    fun isNew(): Boolean {
        return newState?.value ?: false
    }

    private var newState: MutableState<Boolean>? = null
}
