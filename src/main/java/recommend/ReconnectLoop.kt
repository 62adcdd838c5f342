/*
 * When enabled, fetches the fans flag once through the view model.
 */
package recommend

internal class ReconnectLoop(
    private val enabled: Boolean,
    private val viewModel: LiveViewModel,
) {
    suspend fun run() {
        if (enabled) viewModel.fetchFansFlag()
    }
}
