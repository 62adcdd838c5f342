/*
 * Draws one centered header row for a score list: the target user's circular, clickable avatar
 * followed by their nickname. userHeadImg, userNick and targetUserId are read through the
 * state.run receiver. Tapping the avatar passes targetUserId to onClickUser. The row keeps 50dp of
 * horizontal padding on each side.
 */
package app.score.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.design.Theme
import app.userhead.UserHeadAvatar
import app.userhead.UserHeadByUrl
import androidx.compose.material.Text
import androidx.compose.ui.text.TextStyle

internal class ScoreItemContent(
    private val state: ScoreListState,
    private val onClickUser: (Int) -> Unit
) {
    @OptIn(com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi::class)
    @Composable
    fun RenderContent() {
        state.run {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 50.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 头像
                val interactionSource = remember {
                    // This is remembered so the avatar's click ripple keeps one interaction source
                    // across recompositions.
                    MutableInteractionSource()
                }
                // The lambda is rebuilt only when onClickUser or state changes. It reads
                // targetUserId at click time, so a new id on the same state object is still picked
                // up.
                val clickUser = remember(onClickUser, state) {
                    { onClickUser(state.targetUserId) }
                }

                // The 0.5dp divider-colored border and the avatar props both use CircleShape, so
                // the outline matches the round image. Because clickable comes after size, the tap
                // area is the 28dp square box.
                UserHeadByUrl(
                    modifier = Modifier
                        .size(28.dp)
                        .border(0.5.dp, Theme.colors.divider, CircleShape)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = ripple(bounded = false),
                            onClick = clickUser
                        ),
                    props = UserHeadAvatar.defaultProperties.copy(shape = CircleShape),
                    url = userHeadImg
                )

                Spacer(Modifier.width(10.dp))

                // widthIn caps the name at 165dp, and maxLines 1 with Ellipsis trims long names
                // with a trailing ellipsis.
                Text(
                    text = userNick,
                    style = TextStyle(
                        color = Theme.colors.primaryText,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Normal
                    ),
                    modifier = Modifier
                        .widthIn(max = 165.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}
