/*
 * Shows a profile card in a dialog when a profile is given, and nothing at all when it is null.
 * The card stacks the avatar, nickname, distance, find type and a chat button inside a gradient
 * panel. The close icon reports to onClose, and the button hands the same non-null profile to
 * onClickFlash. The composable holds no visibility state of its own, so the caller decides how
 * long it stays on screen by what it passes in.
 */
package app.userprofile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.km.core.R
import app.design.Theme
import app.userhead.UserHead
import app.userhead.UserHeadState
import app.userhead.defaultProperties
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi

/**
 * Renders only while user is non-null, so the caller hides the dialog by passing null or by no
 * longer calling this. The modifier parameter styles the card container, not the dialog window.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun DialogContent(
    modifier: Modifier = Modifier,
    user: UserProfile?,
    onClose: () -> Unit,
    onClickFlash: (UserProfile) -> Unit
) {

    user?.let {

        // Dismiss requests are ignored, so back presses and outside taps leave the dialog open.
        // Within the card, only the close icon reports a close.
        Dialog(onDismissRequest = { }) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {

                // Placed at the top centre of the full-size box, with 20dp above and below the
                // card.
                Box(modifier = modifier
                    .fillMaxWidth()
                    .padding(vertical = 20.dp)
                    .align(Alignment.TopCenter),
                    contentAlignment = Alignment.TopStart) {
                    // A fixed 230dp panel painted with a two-colour linear gradient in a 20dp
                    // rounded shape. By default the gradient runs diagonally from the top-left to
                    // the bottom-right, and the column below fills exactly this area.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(230.dp)
                            .background(
                                brush = Brush.linearGradient(
                                    colors =
                                        listOf(Color(0xfff02436), Color(0xffff8094))
                                ),
                                shape = RoundedCornerShape(20.dp),
                            ),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // Padding comes before clickable, so the tap target is the icon itself,
                        // inset 10dp from the top-right corner.
                        Image(
                            painter = painterResource(R.drawable.common_icon_dialog_close_h66),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .padding(10.dp)
                                .clickable { onClose.invoke() }
                        )

                        // Declared after the icon in the same box, so it is drawn above it. Its
                        // items are centred horizontally and spaced from the top only by the fixed
                        // spacers.
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {

                            // Leaves a 15dp gap at the top of the panel before the 55dp avatar,
                            // which uses the default head properties with the pendant switched on.
                            Spacer(modifier = Modifier.height(15.dp))
                            //用户头像
                            UserHead(
                                modifier = Modifier.size(55.dp),
                                props = defaultProperties.copy(showPendant = true),
                                state = UserHeadState(img = user.getAvatar())
                            )
                            Spacer(modifier = Modifier.height(5.dp))
                            // A missing nickname shows as an empty line rather than failing.
                            Text(
                                text = user.getNick().orEmpty(),
                                style = TextStyle(color = Color.White, fontSize = 13.sp)
                            )
                            Spacer(modifier = Modifier.height(10.dp))
                            // A remember call with no key computes the distance string once, when
                            // this text enters composition, and reuses it on later recompositions.
                            Text(
                                text = remember { user.getDisplayDistance() },
                                fontWeight = FontWeight.Medium,
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = 16.sp
                                ),
                            )
                            Spacer(modifier = Modifier.height(10.dp))
                            // The border comes before the padding, so the outline is drawn around
                            // the padded area and the text sits 10dp from the sides and 2dp from
                            // the top and bottom, forming a pill. A null find type shows an empty
                            // pill.
                            Text(
                                text = user.getFindType().orEmpty(),
                                modifier = Modifier
                                    .border(
                                        0.5.dp,
                                        Color.White,
                                        shape = RoundedCornerShape(15.dp),
                                    )
                                    .padding(horizontal = 10.dp, vertical = 2.dp),
                                fontWeight = FontWeight.Medium,
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = 14.sp
                                ),
                            )


                            Spacer(modifier = Modifier.height(10.dp))
                            // The 30dp corner radius is more than half of the 45dp height, so the
                            // shape clamps to fully rounded ends on the 250dp by 45dp button.
                            Box(
                                modifier = Modifier
                                    .background(Color.White, RoundedCornerShape(30.dp))
                                    .height(45.dp)
                                    .width(250.dp)
                                    .clickable {
                                        // Passes the profile captured by let, which is never null
                                        // at this point.
                                        onClickFlash(user)
                                    },
                                contentAlignment = Alignment.Center
                            ) {
                                // The label uses the theme text colour, since the button behind it
                                // is white.
                                Text(
                                    text = stringResource(R.string.go_to_chat),
                                    fontWeight = FontWeight.Medium,
                                    style = TextStyle(
                                        color = Theme.colors.text,
                                        fontSize = 16.sp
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
