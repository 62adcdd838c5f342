/*
 * When enabled, calls hasFollowList once on the view model; otherwise nothing.
 */
package recommend

internal class RefreshLoop(
    private val enabled: Boolean,
    private val viewModel: LiveViewModel,
) {
    suspend fun run() {
        if (enabled) viewModel.hasFollowList()
    }
}
