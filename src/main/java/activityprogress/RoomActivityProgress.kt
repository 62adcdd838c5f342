package activityprogress

import activitybanner.RoomActivity
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.StateFlow

/** How far the room's activity is, as a bar. Nothing while there is no activity or no progress. */
@Composable
fun RoomActivityProgress(state: StateFlow<RoomActivity?>) {
    val activity by state.collectAsState()
    val progress = activity?.progress ?: return
    LinearProgressIndicator(
        progress = { progress.coerceIn(0f, 1f) },
        modifier = Modifier
            .width(120.dp)
            .height(4.dp),
    )
}
