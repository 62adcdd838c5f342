/*
 * Renders the trailing action icons of the family home top bar: a share icon for everyone, an edit
 * icon with a pending-count badge for the patriarch, and a settings icon for members or the
 * patriarch. Taps either forward to an optional callback or set showSettingDialog to true. The
 * badge sits in a Popup whose offset lives in a remembered MutableState, which OffsetBadgeContent
 * fills in through writeOffset once it knows its size. All icons share one tint read from
 * accentColor.
 */
package com.km.core.function.family.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.km.core.R
import com.km.core.function.family.home.FamilyHomeScreen.FamilyHomeState

internal class ActionIconRow(
    private val onShare: (() -> Unit)?,
    private val state: FamilyHomeState,
    private val onEdit: (() -> Unit)?,
    private val showSettingDialog: MutableState<Boolean>,
    private val accentColor: State<Color>,
) {
    @Composable
    operator fun invoke() {

        val iconSize = 26.dp
        // IntrinsicSize.Min fixes the row's height at its content's minimum intrinsic height, here
        // the 26 dp icons, rather than the height offered by the parent.
        Row(
            modifier = Modifier.padding(end = 15.dp).height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Reading accentColor.value here makes this row content recompose when the accent
            // color changes, retinting all icons together.
            val tint = accentColor.value
            Image(painterResource(R.drawable.nav_icon_share_default), null, modifier = Modifier.size(iconSize).clickable(interactionSource = null, indication = ripple(bounded = false)) { runShareAction(onShare) }, colorFilter = ColorFilter.tint(tint))
            if (state.isPatriarch) {
                Box {
                    Image(painterResource(R.drawable.nav_icon_gljz_default), null, modifier = Modifier.size(iconSize).clickable(interactionSource = null, indication = ripple(bounded = false)) { runEditAction(onEdit) }, colorFilter = ColorFilter.tint(tint))
                    // The badge appears only for a positive application count and reads "+count".
                    if (state.applyNum > 0) {
                        // The offset starts at zero, so the badge first draws unshifted at the
                        // corner; remember keeps the measured value across recompositions instead
                        // of resetting it.
                        val badgeOffset = remember { mutableStateOf(IntOffset.Zero) }
                        // The Popup is not bound by the Box's bounds, so the badge can overhang
                        // the edit icon, anchored at its top-end corner.
                        Popup(
                            alignment = Alignment.TopEnd,
                            offset = readOffset(badgeOffset),
                            properties = PopupProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
                        ) {
                            OffsetBadgeContent(badgeOffset, state).invoke()
                        }
                    }
                }
            }
            // Settings is shown to the family's members, and always to its patriarch.
            if (state.inFamily || state.isPatriarch) {
                Image(painterResource(R.drawable.nav_icon_szjz_default), null, modifier = Modifier.size(iconSize).clickable(interactionSource = null, indication = ripple(bounded = false)) { showSettingDialog(showSettingDialog) }, colorFilter = ColorFilter.tint(tint))
            }
        }

    }

    /**
     * A null callback makes the tap a no-op.
     */
    private fun runShareAction(onShare: (() -> Unit)?) {
        onShare?.invoke()
    }

    private fun runEditAction(onEdit: (() -> Unit)?) {
        onEdit?.invoke()
    }

    private fun readOffset(
        offset: MutableState<IntOffset>,
    ): IntOffset {
        return offset.value
    }

    private fun showSettingDialog(
        showSettingDialog: MutableState<Boolean>,
    ) {
        showSettingDialog.value = true
    }

    companion object {
        /**
         * Called by OffsetBadgeContent from its size callback; the new value is read by readOffset
         * on the next composition of the Popup.
         */
        internal fun writeOffset(
            offset: MutableState<IntOffset>,
            value: IntOffset,
        ) {
            offset.value = value
        }
    }

}
