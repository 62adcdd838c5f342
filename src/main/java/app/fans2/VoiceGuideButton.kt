package app.fans2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.core.R
import app.design.Theme
import app.media.ui.throttledClickable

/**
 * Room message row that invites the viewer to take a mic seat; a tap runs [onClick].
 */
@Composable
fun VoiceGuideButton(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    Text(
        text = stringResource(R.string.room_mic_guide),
        modifier = modifier
            .heightIn(min = 26.dp)
            .background(Theme.colors.primary, RoundedCornerShape(50))
            .throttledClickable { onClick() }
            .padding(horizontal = 10.dp, vertical = 4.dp),
        color = Color.White,
        fontSize = 14.sp,
        maxLines = 1
    )
}
