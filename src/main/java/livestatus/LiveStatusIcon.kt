package livestatus

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The mark laid over a live user's round avatar: a red ring. */
object LiveStatusIcon {
    @Composable
    fun Content(modifier: Modifier = Modifier) {
        Box(modifier = modifier.border(1.5.dp, Color(0xFFF02436), CircleShape))
    }
}
