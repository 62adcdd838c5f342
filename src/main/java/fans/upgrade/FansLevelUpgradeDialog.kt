/*
 * Draws a fan-level upgrade popup that takes everything it shows from a caller-owned
 * FansLevelUpgradeState and keeps no state of its own beyond remembered UI values. The card lays a
 * badge with the level number over a 250x300dp background image. Below the badge it shows either a
 * hint text, when the privilege list is empty, or a row of privilege icons. A toggle-switch button
 * follows, and a close icon sits under the card. FansLevelUpgradeDialogWindow wraps the card in a
 * Dialog that cannot dismiss itself, so hiding it is left to the caller's onConfirm and onClose
 * handlers.
 */
package fans.upgrade

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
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
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.design.Theme
import app.media.ui.ToggleSwitch
import app.media.ui.dinFontFamily
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

/**
 * The opt-in is required because GlideImage is marked experimental in Glide's Compose integration.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun FansLevelUpgradeDialog(
    modifier: Modifier = Modifier,
    state: FansLevelUpgradeState,
    onConfirm: (Boolean) -> Unit,
    onClose: () -> Unit
) {
    // Stacks the card and the close icon, centred horizontally.
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // The card's content is drawn over the background image, with both anchored at the top
        // centre.
        Box(contentAlignment = Alignment.TopCenter) {
            Image(
                painter = painterResource(com.km.core.R.drawable.fans_upgrade_background),
                contentDescription = null,
                modifier = Modifier.size(250.dp, 300.dp)
            )
            // The 63dp top padding places the badge at a fixed offset inside the background art.
            Column(
                modifier = Modifier
                    .padding(top = 63.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The level number is drawn on top of the badge image, 10dp below the badge's top
                // edge.
                Box(contentAlignment = Alignment.TopCenter) {
                    Image(
                        painter = painterResource(com.km.core.R.drawable.video_icon_fans_large),
                        contentDescription = null,
                        modifier = Modifier.size(120.dp, 90.dp)
                    )
                    Text(
                        text = state.level.toString(),
                        modifier = Modifier
                            .padding(top = 10.dp),
                        fontFamily = dinFontFamily,
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 50.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
                // Emptiness depends only on the list size, so keying on the size is enough to keep
                // this value current. It selects the body text, the button label and the flag
                // passed to onConfirm.
                val empty = remember(state.privilegeList.size) { state.privilegeList.isEmpty() }
                // The fixed 86dp height keeps the button in the same place whichever branch is
                // shown.
                Column(
                    modifier = Modifier.height(86.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    if (empty) {
                        Text(
                            text = stringResource(com.km.core.R.string.watch_live_to_unlock_more_privilege),
                            modifier = Modifier.padding(top = 30.dp),
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Medium
                            )
                        )
                    } else {
                        Text(
                            text = stringResource(com.km.core.R.string.unlock_privilege),
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 13.sp
                            )
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        // Items sit in one row with no wrapping, so three items take 3*40 + 2*40 =
                        // 200dp.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(40.dp)
                        ) {
                            state.privilegeList.forEach { privilege ->
                                Column(
                                    modifier = Modifier.width(40.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // Each icon is loaded from its URL onto a translucent white
                                    // circle.
                                    GlideImage(
                                        model = privilege.iconUrl,
                                        contentDescription = null,
                                        modifier = Modifier
                                            .size(40.dp)
                                            .background(Color.White.copy(alpha = 0.3f), CircleShape)
                                    )
                                    Spacer(modifier = Modifier.height(6.dp))
                                    // The label's width comes from the text's max intrinsic width
                                    // rather than directly from the 40dp column.
                                    Text(
                                        text = privilege.iconName,
                                        modifier = Modifier.width(IntrinsicSize.Max),
                                        style = TextStyle(
                                            color = Color.White,
                                            fontSize = 10.sp
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
                Spacer(modifier = Modifier.height(30.dp))
                // With privileges present, the label is go_check and onConfirm receives true. With
                // an empty list, the label is confirm_ok and onConfirm receives false.
                ToggleSwitch(
                    modifier = Modifier.width(200.dp),
                    content = {
                        Text(stringResource(if (empty) com.km.core.R.string.confirm_ok else com.km.core.R.string.go_check))
                    },
                    checkedColor = { Theme.colors.primary },
                    onClick = { onConfirm.invoke(!empty) }
                )
            }
        }
        // The close icon sits 50dp below the card, outside the background image.
        Spacer(modifier = Modifier.height(50.dp))
        // The interaction source is remembered so it survives recomposition. The unbounded ripple
        // spreads past the 35dp icon bounds.
        Image(
            painter = painterResource(com.km.core.R.drawable.fans_level_dialog_close),
            contentDescription = null,
            modifier = Modifier
                .size(35.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false)
                ) { onClose.invoke() }
        )
    }
}

/**
 * Hosts the card in a full-width platform dialog and passes all parameters through unchanged.
 */
@Composable
fun FansLevelUpgradeDialogWindow(
    modifier: Modifier = Modifier,
    state: FansLevelUpgradeState,
    onConfirm: (Boolean) -> Unit,
    onClose: () -> Unit
) {
    // The empty onDismissRequest and the disabled back-press and outside-click dismissal mean the
    // dialog stays until the caller stops composing it.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        FansLevelUpgradeDialog(modifier, state, onConfirm, onClose)
    }
}
