package livetask

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.live.mic.RoomTaskApi
import app.ui.widget.noRippleClickable
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

/** The live room's tasks that are not received yet (RoomTask.getList), in list order. */
class LiveTaskState {
    private val pending = mutableStateListOf<RoomTaskApi.TaskNetItem>()

    fun tasks(): SnapshotStateList<RoomTaskApi.TaskNetItem> = pending

    fun setTasks(list: List<RoomTaskApi.TaskNetItem>) {
        pending.clear()
        pending.addAll(list)
    }
}

/**
 * The room task chip next to the free award chip: the first open task's icon and its progress
 * (progress/limit, as the voice room's task item shows it). A tap opens the task panel.
 */
object LiveTaskEntry {

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun Content(
        modifier: Modifier = Modifier,
        state: LiveTaskState,
        onClick: () -> Unit,
    ) {
        val task = state.tasks().firstOrNull() ?: return
        Row(
            modifier = modifier
                .background(Color.Black.copy(alpha = 0.3f), shape = RoundedCornerShape(6.dp))
                .noRippleClickable(onClick)
                .padding(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            GlideImage(
                model = task.icon,
                contentDescription = null,
                modifier = Modifier.size(30.dp),
            )
            Spacer(modifier = Modifier.width(3.dp))
            Text(
                "${task.progress}/${task.limit}",
                fontSize = 10.sp,
                color = Color.White,
            )
        }
    }
}
