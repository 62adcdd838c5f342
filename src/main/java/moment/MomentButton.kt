/*
 * Draws one of two button styles for a PostAction inside a full-width box, under fixed density and
 * a bold white 16sp text style. PostMoment gets a bare 43dp icon centred in the box with no click
 * feedback. PostMomentWhenEmpty and AddPhoto share a pill-shaped, primary-coloured row with a
 * tinted icon and a label, aligned to the start. Every click hands the same action back to the
 * optional onClick, so the caller decides what each action does.
 */
package moment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.design.Theme
import app.media.ui.ProvideFixedDensity
import com.km.solrivo.R

// Shows the post/add-photo button for the given action; nothing is shown when the action is null.
@Composable
fun CenterStartView(
    modifier: Modifier = Modifier,
    action: PostAction? = null,
    onClick: ((PostAction) -> Unit)? = null,
) {
    ProvideFixedDensity {
        if (action != null) {
            // Material Text reads LocalTextStyle, so this style reaches only the label in the pill
            // row; the icon-only branch has no text to style.
            CompositionLocalProvider(
                LocalTextStyle provides TextStyle(
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            ) {
                Box(
                    modifier = modifier
                        .fillMaxWidth()
                ) {
                    // The when covers all three enum values directly, so any new PostAction value
                    // needs its own branch here.
                    when (action) {
                        PostAction.PostMoment -> {
                            // Padding comes before size, so the element is 43 + 15 = 58dp wide
                            // with a 43dp icon inside. Centring that 58dp block puts the icon
                            // 7.5dp left of the box centre, and only the 43dp icon area is
                            // clickable. A null indication with its own remembered interaction
                            // source gives taps no ripple.
                            Image(
                                painter = painterResource(id = R.drawable.comm_icon_find_red),
                                contentDescription = null,
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .padding(end = 15.dp)
                                    .size(43.dp)
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null,
                                        onClick = { onClick?.invoke(action) }
                                    )
                            )
                        }

                        // Both actions share one pill layout and differ only in the icon and label
                        // picked by the inner when blocks below.
                        PostAction.PostMomentWhenEmpty, PostAction.AddPhoto -> {
                            // Modifier order matters here. Clip comes before clickable, so the
                            // ripple stays inside the pill. The background is drawn over the same
                            // clipped area. Padding comes last, so the 27dp sides sit inside the
                            // coloured pill. RoundedCornerShape(50) means 50 percent, so at 45dp
                            // height the corner radius is 22.5dp and the ends are fully round.
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(6.dp),
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier
                                    .align(Alignment.CenterStart)
                                    .height(45.dp)
                                    .clip(RoundedCornerShape(50))
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = ripple(),
                                        onClick = { onClick?.invoke(action) }
                                    )
                                    .background(Theme.colors.primary)
                                    .padding(horizontal = 27.dp)
                            ) {
                                // Only the two actions of this branch reach this when, so the else
                                // arm is never taken here. The white tint replaces the drawable's
                                // own colours at 16dp.
                                Image(
                                    painter = painterResource(
                                        id = when (action) {
                                            PostAction.PostMomentWhenEmpty -> R.drawable.comm_icon_find
                                            PostAction.AddPhoto -> R.drawable.add_photo_my_page
                                            else -> error("没有这个类型")
                                        }
                                    ),
                                    contentDescription = null,
                                    colorFilter = ColorFilter.tint(Color.White),
                                    modifier = Modifier.size(16.dp)
                                )
                                // The label picks its string resource the same way the icon picks
                                // its drawable and gets its white bold 16sp look from the provided
                                // LocalTextStyle.
                                Text(
                                    stringResource(
                                        id = when (action) {
                                            PostAction.PostMomentWhenEmpty -> R.string.post_moment_2
                                            PostAction.AddPhoto -> R.string.add_new_photo
                                            else -> error("没有这个类型")
                                        }
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
