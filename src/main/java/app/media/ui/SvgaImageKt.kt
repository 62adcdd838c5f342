package app.media.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * An SVGA animation, auto-playing: the asset [assetName] from the "svga" asset folder (see
 * [SvgaAsset]), or else the remote file at [url] (see [SvgaUrl]).
 */
@Composable
fun SvgaImage(
    modifier: Modifier = Modifier,
    assetName: String? = null,
    url: String? = null,
) {
    if (!assetName.isNullOrEmpty()) {
        SvgaAsset(modifier = modifier, fileName = assetName)
    } else {
        SvgaUrl(url = url, modifier = modifier)
    }
}
