package wink

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.solrivo.R

/**
 * The wink and chat buttons of another user's page. The wink icon shows whether a wink is allowed;
 * a tap hands that flag to onClickWink, so the caller either sends the wink or tells of the limit.
 */
@Composable
fun Buttons(
    modifier: Modifier = Modifier,
    winkEnable: Boolean,
    onClickWink: (Boolean) -> Unit,
    onClickChat: () -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(if (winkEnable) R.drawable.icon_wink_def else R.drawable.icon_wink_no),
            contentDescription = null,
            modifier = Modifier
                .size(57.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false),
                ) { onClickWink(winkEnable) },
        )
        Box(
            modifier = Modifier
                .height(48.dp)
                .background(Color(0xFFF02436), RoundedCornerShape(24.dp))
                .clickable { onClickChat() }
                .padding(horizontal = 36.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(R.string.private_chat),
                style = TextStyle(color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Medium),
            )
        }
    }
}
