package activityfloat

import activitybanner.RoomActivity
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.widget.noRippleClickable
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import kotlinx.coroutines.flow.StateFlow

/** The room's activity as a floating icon; a tap robs its red packet. Nothing while there is none. */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun RoomActivityFloat(state: StateFlow<RoomActivity?>, onRobRedPacket: (String?) -> Unit) {
    val activity by state.collectAsState()
    val current = activity ?: return
    GlideImage(
        model = current.imageUrl,
        contentDescription = null,
        modifier = Modifier
            .size(60.dp)
            .noRippleClickable { onRobRedPacket(current.packetId) },
    )
}
