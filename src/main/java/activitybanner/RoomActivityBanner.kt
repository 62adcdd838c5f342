package activitybanner

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.ui.widget.noRippleClickable
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import kotlinx.coroutines.flow.StateFlow

/** The room's activity as a banner picture; a tap robs its red packet. Nothing while there is none. */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun RoomActivityBanner(state: StateFlow<RoomActivity?>, onRobRedPacket: (String?) -> Unit) {
    val activity by state.collectAsState()
    val current = activity ?: return
    GlideImage(
        model = current.imageUrl,
        contentDescription = null,
        contentScale = ContentScale.FillWidth,
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .noRippleClickable { onRobRedPacket(current.packetId) },
    )
}
