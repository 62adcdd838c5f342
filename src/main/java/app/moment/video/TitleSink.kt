/*
 * Resets the whole video state on every url it receives, ignoring the url itself.
 */
package app.moment.video

import kotlinx.coroutines.flow.FlowCollector

internal class TitleSink(
    private val state: MomentVideoContent.VideoState
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        onTitleChanged()
    }

    private fun onTitleChanged() {
        state.reset()
    }
}
