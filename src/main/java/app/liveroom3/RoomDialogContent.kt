/*
 * Draws the body of a full-screen dialog. It has a transparent 50dp strip at the top, a colored
 * backdrop from 52dp down, and a white panel that slides in and out with two room options. Every
 * way of leaving the dialog only sets transitionState.targetState to false, which makes
 * AnimatedVisibility hide the panel. This code does not close the window itself. Each option runs
 * its callback before starting that hide, and showNew adds a pill badge beside the chat option.
 */
package app.liveroom3

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogWindowProvider
import com.km.core.R
import theme.AppTheme

/**
 * transitionState is shared by the panel's AnimatedVisibility and by every dismiss handler.
 * backgroundColor is a State whose value is read inside drawBehind, so a change to it only needs a
 * redraw, not a recomposition.
 */
internal class RoomDialogContent(
    private val transitionState: MutableTransitionState<Boolean>,
    private val backgroundColor: State<Color>,
    private val onOpenMyLive: () -> Unit,
    private val onOpenChat: () -> Unit,
    private val showNew: Boolean,
) {
    @Composable
    internal fun Content() {
        // The cast throws if Content is composed anywhere other than directly inside a dialog
        // window whose view parent implements DialogWindowProvider.
        val dialogWindowProvider = LocalView.current.parent as DialogWindowProvider
        val window = dialogWindowProvider.window

        // SideEffect runs after every successful composition, so the window dim stays at zero. The
        // only backdrop shown is the rect drawn below.
        SideEffect {
            window.setDimAmount(0f)
        }

        // Any tap that no child consumes lands on this column and dismisses the dialog without a
        // ripple. This covers the area below the panel.
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) {
                        transitionState.targetState = false
                    }.drawBehind {
                        // topLeft has no explicit size, so the rect spans the full width from 52dp
                        // down to the bottom. On an 800dp-tall dialog it covers 748dp, and the
                        // 50dp top strip stays see-through.
                        drawRect(
                            color = backgroundColor.value,
                            topLeft = Offset(0f, 52.dp.toPx()),
                        )
                    },
        ) {
            // Transparent top strip; tapping it closes the dialog.
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) {
                            transitionState.targetState = false
                        },
            )

            // The panel animates in while the target is true and animates out once a handler sets
            // it to false. The strip and the backdrop are outside this block and do not animate.
            AnimatedVisibility(visibleState = transitionState) {
                Row(
                    modifier =
                        Modifier
                            .height(70.dp)
                            .clip(RoundedCornerShape(bottomStart = 8.dp, bottomEnd = 8.dp))
                            .fillMaxWidth()
                            .background(Color.White)
                            .pointerInput(Unit) {
                                // The empty tap detector consumes taps on the panel's background
                                // and padding. Without it they would reach the outer column and
                                // dismiss the dialog.
                                detectTapGestures { }
                            }.padding(10.dp),
                ) {
                    // This provides the default label style for both options. The badge text
                    // passes its own style, which replaces this one entirely, so Medium weight
                    // does not apply to it.
                    CompositionLocalProvider(
                        LocalTextStyle provides
                            TextStyle(
                                color = AppTheme.colors.textColor,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Medium,
                            ),
                    ) {
                        // weight(1f, fill = false) caps each option at an equal share, and
                        // fillMaxSize then takes that whole share. On a 360dp-wide panel: 360 − 20
                        // padding − 5 spacer = 335, so each option is 167.5dp wide and 50dp tall.
                        Row(
                            modifier =
                                Modifier
                                    .fillMaxSize()
                                    .weight(1f, fill = false)
                                    .clip(RoundedCornerShape(8.dp))
                                    .background(Color(0xFFF5F5F5))
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = ripple(),
                                    ) {
                                        // The callback runs first, then the panel starts hiding.
                                        // Both happen on the same click, so the callback cannot
                                        // rely on the animation having finished.
                                        onOpenMyLive()
                                        transitionState.targetState = false
                                    }.padding(start = 15.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.common_icon_video),
                                contentDescription = null,
                                modifier = Modifier.size(25.dp),
                            )

                            Spacer(modifier = Modifier.width(10.dp))

                            Text(stringResource(R.string.open_room_in_video))
                        }

                        // This 5dp gap is included in the width split between the two options.
                        Spacer(modifier = Modifier.width(5.dp))

                        Row(
                            modifier =
                                Modifier
                                    .fillMaxSize()
                                    .weight(1f, fill = false)
                                    .clip(RoundedCornerShape(8.dp))
                                    .background(Color(0xFFF5F5F5))
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = ripple(),
                                    ) {
                                        // Same order as the other option: the chat callback runs,
                                        // then the hide is requested.
                                        onOpenChat()
                                        transitionState.targetState = false
                                    }.padding(start = 15.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.common_icon_chat),
                                contentDescription = null,
                                modifier = Modifier.size(25.dp),
                            )

                            Spacer(modifier = Modifier.width(10.dp))

                            Text(stringResource(R.string.open_room_in_chat))

                            // The 4dp spacer and the badge are added together, so without showNew
                            // the label ends the row with no trailing gap.
                            if (showNew) {
                                Spacer(modifier = Modifier.width(4.dp))

                                // The badge is 15dp high, and its width comes from its text plus
                                // 4dp on each side.
                                Box(
                                    modifier =
                                        Modifier
                                            .height(15.dp)
                                            .background(
                                                color = AppTheme.colors.badgeColor,
                                                shape = RoundedCornerShape(50),
                                            ).padding(horizontal = 4.dp),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    Text(
                                        text = stringResource(R.string.new_text),
                                        style =
                                            TextStyle(
                                                color = Color.White,
                                                fontSize = 10.sp,
                                            ),
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
