/*
 * Turns the shared remote config into a Compose boolean that is true when showVipEntry equals 1.
 * In inspection mode it returns true without touching the config helper.
 */
package app.ab

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalInspectionMode

private fun isEnabledState(state: State<ConfigureService.ConfigureResult>) = (state.value.showVipEntry == 1)

@Composable
fun isAudioEnabled(): Boolean {
    return if (!LocalInspectionMode.current) {
        val audioStateFlow = GlobalConfigHelper.getConfigFlow().collectAsState()
        val audioState by remember {
            // The derived state follows each new value from the collected StateFlow, so the caller
            // recomposes only when the boolean result flips.
            derivedStateOf { isEnabledState(audioStateFlow) }
        }
        audioState
    } else true
}
