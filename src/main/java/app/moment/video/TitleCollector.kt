package app.moment.video

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.drop

/**
 * Resets the video state whenever the url changes after collection starts. collect suspends until
 * its coroutine is cancelled.
 */
internal class TitleCollector(
    private val videoState: MomentVideoContent.VideoState
) {
    suspend fun collect() {
        // The first value is the current url; only later changes reset the state
        val flow = snapshotFlow { currentTitle() }.drop(1)
        flow.collect(TitleSink(videoState))
    }

    private fun currentTitle(): String = videoState.url
}
