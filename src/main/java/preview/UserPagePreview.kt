package preview

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.media.ui.SvgaImage
import app.media.ui.UserTab

/**
 * A user-page or user-card decoration to preview: its SVGA [path] and where it is worn ([tab]).
 */
data class UserPagePreviewBean(
    val path: String,
    val tab: UserTab,
)

/**
 * Shows the decoration where it is worn: a user-page one across the top of a full-screen page, a
 * user-card one on a card in the middle of the screen. A tap anywhere closes it.
 */
@Composable
fun UserPagePreviewDialog(
    bean: UserPagePreviewBean,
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
                .clickable(interactionSource = null, indication = null, onClick = onDismissRequest)
        ) {
            when (bean.tab) {
                UserTab.USER_PAGE -> SvgaImage(
                    modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter),
                    url = bean.path
                )
                UserTab.USER_CARD -> SvgaImage(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(horizontal = 24.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(16.dp)),
                    url = bean.path
                )
            }
        }
    }
}
