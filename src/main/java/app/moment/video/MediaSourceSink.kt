/*
 * Loads each url it receives into the player as a progressive media source read through the shared
 * cache, then prepares the player.
 */
package app.moment.video

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.flow.FlowCollector
import androidx.media3.exoplayer.source.ProgressiveMediaSource

internal class MediaSourceSink(
    private val context: Context,
    private val player: ExoPlayer
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        prepareMedia(value)
    }

    private fun prepareMedia(url: String) {
        // Allows redirects that switch between http and https.
        val httpDataSourceFactory = DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
        val dataSourceFactory = DefaultDataSource.Factory(context, httpDataSourceFactory)
        // With FLAG_IGNORE_CACHE_ON_ERROR, a cache read error sends reads straight to the upstream
        // source instead of failing.
        val cacheFactory = CacheDataSource.Factory()
            .setCache(MomentVideoContent.getCacheInstance())
            .setUpstreamDataSourceFactory(dataSourceFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        val mediaSource = ProgressiveMediaSource.Factory(cacheFactory)
            .createMediaSource(MediaItem.fromUri(Uri.parse(url)))
        // Replaces whatever media the player held; prepare then starts loading it.
        player.setMediaSource(mediaSource)
        player.prepare()
    }
}
