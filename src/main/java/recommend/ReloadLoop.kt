/*
 * When enabled, loads live status once through the view model; otherwise nothing.
 */
package recommend

internal class ReloadLoop(
    private val enabled: Boolean,
    private val viewModel: LiveViewModel,
) {
    suspend fun run() {
        if (enabled) viewModel.loadLiveStatus()
    }
}
