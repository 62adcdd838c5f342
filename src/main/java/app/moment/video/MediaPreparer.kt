/*
 * Watches the video state's url through snapshotFlow, which emits the current url and then each
 * distinct change, and hands every value to MediaSourceSink to load; run suspends while
 * collecting.
 */
package app.moment.video

import android.content.Context
import androidx.compose.runtime.snapshotFlow
import androidx.media3.exoplayer.ExoPlayer

internal class MediaPreparer(
    private val videoState: MomentVideoContent.VideoState,
    private val context: Context,
    private val player: ExoPlayer
) {
    suspend fun run() {
        val titleState = snapshotFlow { currentTitle() }
        val mediaSourceSink = MediaSourceSink(context, player)
        titleState.collect(mediaSourceSink)
    }

    private fun currentTitle(): String = videoState.url
}
