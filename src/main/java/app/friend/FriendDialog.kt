/*
 * Draws a reusable dialog card: a white rounded column holding a header, a row of two pill-shaped
 * buttons, an optional tips link, and a close icon laid over its top-right corner. showDialog
 * wraps showDialogLayout in a platform Dialog and also routes the dismiss request to the close
 * icon, while showDialogLayout can be placed directly in any composition. Callers pass the button
 * labels as composable slots, and the header and footer slots are drawn under a
 * CompositionLocalProvider so plain Text inherits the style set here. Every callback is nullable,
 * and a click whose callback is null does nothing.
 */
package app.friend

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.km.tim.R
import theme.AppTheme

object FriendDialog {

    @Composable
    fun showDialog(onDismissRequest: () -> Unit,
                   header: (@Composable () -> Unit)? = null,
                   content: (@Composable () -> Unit)? = null,
                   footer: (@Composable () -> Unit)? = null,
                   onCancelClick: (() -> Unit)? = null,
                   onConfirmClick: (() -> Unit)? = null,
                   onTipsClick: (() -> Unit)? = null,
                   showTips: Boolean? = false) {
        // Under its default properties, Dialog calls onDismissRequest on a back press or a tap
        // outside the card.
        Dialog(onDismissRequest = onDismissRequest) {
            showDialogLayout(
                header = header,
                content = content,
                footer = footer,
                onCancelClick = onCancelClick,
                onConfirmClick = onConfirmClick,
                onTipsClick = onTipsClick,
                // The close button dismisses the dialog
                onCloseClick = onDismissRequest,
                showTips = showTips)
        }
    }

    @Composable
    fun showDialogLayout(modifier: Modifier = Modifier,
                         header: (@Composable () -> Unit)? = null,
                         content: (@Composable () -> Unit)? = null,
                         footer: (@Composable () -> Unit)? = null,
                         onCancelClick: (() -> Unit)? = null,
                         onConfirmClick: (() -> Unit)? = null,
                         onTipsClick: (() -> Unit)? = null,
                         onCloseClick: (() -> Unit)? = null,
                         showTips: Boolean? = false) {
        val mVerticalPadding = 30.dp
        val mRoundRectShape = RoundedCornerShape(15.dp)
        // propagateMinConstraints = false lets the column and the close icon keep their own sizes
        // instead of being stretched to the Box's minimum, so the Box wraps the column.
        Box(
            modifier = modifier,
            propagateMinConstraints = false,
        ) {
            // The background comes before the padding, so the white fill with 15dp corners covers
            // the padded area, and the content sits 20dp in from the sides and 30dp in from the
            // top and bottom.
            Column(
                modifier = Modifier
                    .background(
                        color = Color.White,
                        shape = mRoundRectShape
                    )
                    .padding(horizontal = 20.dp, vertical = mVerticalPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Sets the default style for Text inside the header slot: the theme text colour,
                // 15sp and centred. A Text that passes its own style does not pick these up.
                CompositionLocalProvider(
                    LocalTextStyle provides TextStyle(
                        color = AppTheme.colors.text,
                        fontSize = 15.sp,
                        textAlign = TextAlign.Center
                    )
                ) {
                    // A null header draws nothing, but the 20dp spacer below still appears.
                    header?.invoke()
                }

                Spacer(modifier = Modifier.height(20.dp))

                // Both buttons have weight 1f, so they split the width left after spacing equally.
                Row(modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically ) {
                    // Outlined pill: RoundedCornerShape(50) means 50 percent of the smaller side,
                    // so at 44dp height the corners are 22dp round. This box shows the footer
                    // slot, and a tap calls onConfirmClick with a ripple.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(44.dp)
                            .border(
                                BorderStroke(
                                    0.5.dp,
                                    AppTheme.colors.text.copy(alpha = 0.5f)
                                ),
                                RoundedCornerShape(50)
                            )
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(),
                                onClick = { onConfirmClick?.invoke() }
                            ),
                        contentAlignment = Alignment.Center,
                        propagateMinConstraints = false,
                    ) {
                        // Medium weight applies only to the footer label; the content slot in the
                        // filled box gets no provider and uses the surrounding LocalTextStyle.
                        CompositionLocalProvider(
                            LocalTextStyle provides TextStyle(
                                color = AppTheme.colors.text,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center
                            )
                        ) {
                            footer?.invoke()
                        }
                    }

                    // Inside the Row this spacer sets only a height, so it takes no width.
                    // spacedBy still adds 12dp on each side of it, which makes the gap between the
                    // two buttons 24dp.
                    Spacer(modifier = Modifier.height(20.dp))

                    // Filled pill in the theme primary colour showing the content slot. A tap
                    // calls onCancelClick, and because indication is null it shows no ripple.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(44.dp)
                            .background(AppTheme.colors.primary, RoundedCornerShape(50))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { onCancelClick?.invoke() }
                            ),
                        contentAlignment = Alignment.Center,
                        propagateMinConstraints = false,
                    ) {
                        content?.invoke()
                    }
                }

                // Comparing with true treats both null and false as hidden.
                if (showTips == true) {
                    Spacer(modifier = Modifier.height(15.dp))
                    // The tips line uses clickable's default indication and calls onTipsClick only
                    // when it is set.
                    Text(
                        text = stringResource(id = R.string.friend_honme_tips),
                        modifier = Modifier
                            .clickable(
                                onClick = { onTipsClick?.invoke() }
                            ),
                        style = TextStyle(color = AppTheme.colors.primary, fontSize = 13.sp)
                    )
                }
            }

            // Declared after the column, so it draws on top and receives touches at the top-right
            // corner first. The 12dp padding insets the icon from the card edge.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(12.dp),
                propagateMinConstraints = false
            ) {
                // The clickable is on the 20dp image itself, so the tap area does not include the
                // surrounding 12dp padding.
                Image(
                    painter = painterResource(id = R.drawable.dialog_close_h60),
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .clickable(
                            onClick = {
                                onCloseClick?.invoke()
                            })
                )
            }
        }
    }
}
