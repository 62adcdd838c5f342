/*
 * Acts as a Compose disposable-effect result. On dispose, it passes the mode and barrage states'
 * values as they are at that moment to the input callback.
 */
package app.chat.input

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.km.core.composewidget.dialog.input.InputCallback

class DisposeCallback(
    private val callback:InputCallback,
    private val modeState:MutableState<MessageMode>,
    private val barrageState: MutableState<Boolean>
): DisposableEffectResult {
    override fun dispose() {
        callback.onModeChanged(modeState.value, barrageState.value)
    }
}
