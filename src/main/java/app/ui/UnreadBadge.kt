package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Unread marker of a conversation: a plain red dot when [MessageViewState.isShowRedDot] is set,
 * otherwise the count (above 99 shown as "99+"); nothing for a zero count.
 */
@Composable
fun UnreadBadge(state: MessageViewState, modifier: Modifier = Modifier) {
    when {
        state.isShowRedDot -> Box(
            modifier = modifier
                .size(8.dp)
                .background(Color(0xFFFF4D4F), CircleShape),
        )

        state.showNum > 0 -> Text(
            text = if (state.showNum > 99) "99+" else state.showNum.toString(),
            color = Color.White,
            fontSize = 10.sp,
            textAlign = TextAlign.Center,
            modifier = modifier
                .background(Color(0xFFFF4D4F), RoundedCornerShape(8.dp))
                .widthIn(min = 16.dp)
                .padding(horizontal = 4.dp),
        )
    }
}
