/*
 * Draws one Compose row with the reply target's avatar and nickname, the editor's hint text below
 * the nickname, and a more icon at the far end. All data comes from the CommentEditorState passed
 * in. The avatar click sends the reply target's uid to onSelect. The icon click only sets the
 * shared showPanel state to true, which other holders of that MutableState read and reset.
 */
package app.comment.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.userhead.UserHead
import app.chat.nick.UserNick
import com.km.solrivo.R
import app.comment.ui2.CommentEditorState

/**
 * Header row of the moment: its author and publish time. Tapping the avatar reports the author's
 * uid through onSelect, and tapping the more icon raises showPanel.
 */
class CommentItemContent(
    val state: CommentEditorState,
    val onSelect: (Int) -> Unit,
    val showPanel: MutableState<Boolean>
) {
    @Composable
    fun Content() {
        // The 41dp start padding plus the 3dp spacer places the 28dp avatar 44dp from the row's
        // leading edge.
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 41.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(3.dp))
            // When replyToState is null, the avatar gets a null state and a tap does nothing,
            // because onSelect runs only inside the let.
            UserHead(
                modifier = Modifier.size(28.dp).clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false),
                    onClick = { state.replyToState?.let { onSelect(it.uid) } }
                ),
                state = state.replyToState?.userHeadState
            )
            Spacer(modifier = Modifier.width(12.dp))
            Column {
                // The nickname also comes from replyToState and receives null when there is no
                // reply target.
                UserNick(
                    state = state.replyToState?.userNickState,
                    style = TextStyle(color = Color(0xFF111520), fontSize = 13.sp, fontWeight = FontWeight.Medium)
                )
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = state.hintText,
                    style = TextStyle(color = Color(0xFF999999), fontSize = 12.sp)
                )
            }
            // The weighted spacer takes all leftover width, so the more icon sits against the end
            // edge whatever the text length.
            Spacer(modifier = Modifier.fillMaxHeight().weight(1f))
            // Clickable comes after padding and size, so only the 22dp icon responds to taps and
            // the 15dp end margin does not.
            Image(
                painter = painterResource(R.drawable.comm_icon_more),
                contentDescription = null,
                modifier = Modifier.padding(end = 15.dp).size(22.dp).clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false),
                    onClick = { showPanel.value = true }
                )
            )
        }
    }
}
