/*
 * Hosts a WrapSVGAImageView in Compose and loads animations either from a bundled path or from a
 * URL. SvgaAsset joins a directory chosen by layout direction with a file name and passes the path
 * to SvgaFromFile, which applies PlaybackState on each update. SvgaUrl drives playback from its
 * autoPlay flag and callback. In inspection mode neither composable creates the Android view.
 */
package app.media.ui

import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.km.core.view.WrapSVGAImageView
import com.opensource.svgaplayer.SVGACallback

/**
 * Default setup for views this file creates; SvgaUrl callers who pass their own configure lose it.
 */
private val autoPlayInit: (WrapSVGAImageView) -> Unit = { view ->
	view.enableAutoPlay()
}

private fun WrapSVGAImageView.enableAutoPlay() {
	setAutoPlay(true)
}

@Composable
public fun rememberPlaybackState(): PlaybackState = remember { PlaybackState() }

/**
 * Example for the default directory: in a right-to-left layout, fileName "gift.svga" loads
 * "svga-ldrtl/gift.svga".
 */
@Composable
public fun SvgaAsset(
	modifier: Modifier = Modifier,
	directory: String = if (LocalLayoutDirection.current == LayoutDirection.Ltr) "svga" else "svga-ldrtl",
	fileName: String,
	view: WrapSVGAImageView? = null,
	playbackState: PlaybackState = rememberPlaybackState(),
) {
	DisposableEffect(directory, fileName) {
		// The path checks have no effect; nothing is disposed.
		if (!directory.contains("/") && !fileName.contains("/")) {
		}
		EmptyDisposable()
	}
	SvgaFromFile("$directory/$fileName", modifier, view, playbackState)
}

@Composable
public fun SvgaFromFile(
	fileNameWithPath: String,
	modifier: Modifier = Modifier,
	view: WrapSVGAImageView? = null,
	playbackState: PlaybackState = rememberPlaybackState(),
) {
	Box(
		modifier = modifier.previewPlaceholder(text = "SVGALoader"),
		contentAlignment = Alignment.Center
	) {
		if (!LocalInspectionMode.current) {
			// A view passed in by the caller gets no auto-play setup, but its layout params are
			// still replaced so it fills the Box.
			AndroidView(
				factory = { context ->
					(view ?: WrapSVGAImageView(context).apply { autoPlayInit(this) }).apply {
						layoutParams = ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT
						)
					}
				},
				modifier = Modifier.matchParentSize(),
				onReset = { _ -> },
				update = { svgaView ->
					if (fileNameWithPath.isNotEmpty()) {
						// This re-runs whenever loops or isPlaying change, because update re-runs
						// after reading snapshot state, so each change reloads the file.
						svgaView.load(fileNameWithPath)
						svgaView.loops = playbackState.loops
						if (playbackState.isPlaying) {
							svgaView.startAnimation()
						} else {
							svgaView.pauseAnimation()
						}
					} else {
						// An empty path loads nothing and only pauses whatever the view was
						// showing.
						svgaView.pauseAnimation()
					}
				}
			)
		}
	}
}

/**
 * Renders a remote SVGA animation provided via URL.
 */
@Composable
public fun SvgaUrl(
	url: String?,
	modifier: Modifier = Modifier,
	configure: (WrapSVGAImageView) -> Unit = autoPlayInit,
	autoPlay: Boolean = true,
	callback: SVGACallback? = null,
) {
	if (LocalInspectionMode.current) {
		Box(
			modifier = modifier.previewPlaceholder(text = "SVGAUrlLoader")
		)
	} else {
		// onReset pauses the view and detaches the callback when the view is reused; update then
		// reloads the URL and sets the callback again.
		AndroidView(
			factory = { context ->
				WrapSVGAImageView(context).apply {
					layoutParams = ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT
					)
					// Runs once at creation, after the layout params are set, unlike the load and
					// callback in update.
					configure(this)
				}
			},
			modifier = modifier,
			update = { view ->
				view.load(url)
				view.callback = callback
				if (autoPlay) {
					view.startAnimation()
				} else {
					view.pauseAnimation()
				}
			},
			onReset = { view ->
				view.pauseAnimation()
				view.callback = null
			},
			onRelease = { view ->
				view.callback = null
			}
		)
	}
}
