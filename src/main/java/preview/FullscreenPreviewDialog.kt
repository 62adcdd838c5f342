package preview

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.media.ui.FullscreenNormalPreviewBean
import app.media.ui.MediaContent

/**
 * Plays the effect of a gift or car ([FullscreenNormalPreviewBean.resourcePath], in its
 * [FullscreenNormalPreviewBean.type]) over the whole screen. A tap anywhere closes it.
 */
@Composable
fun FullscreenPreviewDialog(
    bean: FullscreenNormalPreviewBean,
    onDismissRequest: () -> Unit,
) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.6f))
                .clickable(interactionSource = null, indication = null, onClick = onDismissRequest),
            contentAlignment = Alignment.Center
        ) {
            // Ids that are not numbers share resource id 0 in the download cache.
            MediaContent(
                resourceId = bean.id.toIntOrNull() ?: 0,
                sourcePath = bean.resourcePath,
                assetType = bean.type
            )
        }
    }
}
