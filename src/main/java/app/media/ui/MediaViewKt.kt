/*
 * Shows a media asset in Compose in one of three ways: a locally prepared zip resource, a remote
 * SVGA URL or a remote image loaded with Glide. For zip resources, MediaContent asks
 * GiftResourceManager for a prepared path and polls every 500 ms until it gets one. The path's
 * ending then picks the player: AnimView for mp4, WrapSVGAImageView for svga. Each player is keyed
 * on its path and polls every second until the file exists. Its AndroidView update block then
 * starts playback, and onRelease stops it.
 */
package app.media.ui

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.viewinterop.AndroidView
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.view.WrapSVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.util.ScaleType
import app.gift.resource.GiftResourceManager
import kotlinx.coroutines.delay
import java.io.File

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun MediaContent(
    modifier: Modifier = Modifier,
    resourceId: Int,
    sourcePath: String,
    assetType: AssetType = AssetType.SVGA_URL,
) {
    when (assetType) {
        AssetType.ZIP -> {
            // The value is remembered per resourceId and sourcePath, so a change to either asks
            // the manager again. A null result becomes an empty string, which means the resource
            // is not ready yet.
            var underPath by remember(resourceId, sourcePath) {
                mutableStateOf(
                    GiftResourceManager.getInstance().prepareResourceById(resourceId, sourcePath)?.path
                        ?: ""
                )
            }
            if (underPath.isEmpty()) {
                // Poll until the resource has been prepared
                LaunchedEffect(underPath) {
                    // The loop never ends by itself. Once a non-empty path is assigned, the check
                    // above fails on recomposition, the effect leaves composition and its
                    // coroutine is cancelled at the delay.
                    do {
                        val res =
                            GiftResourceManager.getInstance()
                                .prepareResourceById(resourceId, sourcePath)
                        underPath = res?.path ?: ""
                        delay(500)
                    } while (true)
                }
            }
            when {
                // Only the path's ending picks the player. A path ending in "a.mp4" fills the
                // width, one ending in "svga" fills the height and gets its width from the aspect
                // ratio, and an empty path shows nothing.
                underPath.endsWith("mp4") -> {
                    AnimFileContent(modifier.fillMaxWidth(), underPath)
                }

                underPath.endsWith("svga") -> {
                    SvgaFileContent(modifier.fillMaxHeight(), underPath)
                }

                else -> {}
            }
        }

        AssetType.SVGA_URL -> {
            SvgaUrl(sourcePath, modifier.fillMaxWidth())
        }

        AssetType.PNG_URL -> {
            GlideImage(
                sourcePath,
                contentScale = ContentScale.Crop,
                modifier = modifier.fillMaxWidth(),
                contentDescription = null,
                transition = CrossFade,
            )
        }
    }
}

@Composable
private fun AnimFileContent(
    modifier: Modifier = Modifier,
    path: String,
) {
    // Keying on the path gives a new File, a new ready flag and a new native view whenever the
    // path changes, so no state is carried over from the previous file.
    key(path) {
        val file = remember { File(path) }
        var ready by remember { mutableStateOf(file.exists()) }
        if (!ready) {
            // Poll until the file exists on disk
            LaunchedEffect(Unit) {
                // Keyed on Unit, this loop runs until ready turns true. The if then drops the
                // effect and its coroutine is cancelled.
                do {
                    ready = file.exists()
                    delay(1000)
                } while (true)
            }
        }
        AndroidView(
            factory = {
                AnimView(it).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    setScaleType(ScaleType.FIT_CENTER)
                    // A loop count of Int.MAX_VALUE makes the animation repeat in practice without
                    // end.
                    setLoop(Int.MAX_VALUE)
                }
            },
            modifier = modifier,
            onRelease = {
                it.stopPlay()
            },
            update = {
                if (ready) {
                    // Update runs again when the ready state it reads changes, so playback starts
                    // when the file appears on disk.
                    it.startPlay(file)
                }
            },
        )
    }
}

@Composable
private fun SvgaFileContent(
    modifier: Modifier = Modifier,
    path: String,
) {
    key(path) {
        val file = remember { File(path) }
        var ready by remember { mutableStateOf(file.exists()) }
        if (!ready) {
            // Poll until the file exists on disk
            LaunchedEffect(path) {
                do {
                    ready = file.exists()
                    delay(1000)
                } while (true)
            }
        }
        // The ratio starts at 1, a square, until the load callback gives the video size. A
        // 750x1334 SVGA gives about 0.56, and writing the state reapplies the aspectRatio
        // modifier.
        var ratio by remember { mutableFloatStateOf(1f) }
        AndroidView(
            factory = {
                WrapSVGAImageView(it).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                    setLoadCallback(object : WrapSVGAImageView.LoadCallback {
                        override fun onLoaded(entity: SVGAVideoEntity) {
                            ratio =
                                entity.videoSize.width.toFloat() / entity.videoSize.height.toFloat()
                        }
                    })
                }
            },
            modifier = modifier.aspectRatio(ratio),
            onRelease = {
                it.stopSvga()
                it.setLoadCallback(null)
            },
            update = {
                if (ready) {
                    // Playing by path is gated on ready in the same way as the mp4 player.
                    it.play(path)
                }
            },
        )
    }
}
