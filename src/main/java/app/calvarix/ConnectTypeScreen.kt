/*
 * Draws two settings panels for picking a PartyType; the second also has an on/off switch. Both
 * are stateless. The chosen type and the switch value come in as parameters, and each tap is only
 * reported upward through a callback, so a panel changes only after the caller recomposes it with
 * new values. ConnectTypeOption draws one choice per PartyType entry and serves both panels. Each
 * panel ends with a ToggleSwitch that shows the shared save label and calls onConfirm.
 */
package app.calvarix

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Switch
import androidx.compose.material.Text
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
import app.design.Theme
import app.live.ui2.PartyType
import app.media.ui.ToggleSwitch
import com.km.core.R

/**
 * Connection-type sheet with a title bar, a subtitle, then one option per PartyType. connectType
 * decides which option looks selected, onSelect receives the tapped type and onConfirm fires from
 * the save button, so the caller must hold the state and pass the new value back.
 */
@Composable
fun ConnectTypeContent(
    modifier: Modifier = Modifier,
    connectType: PartyType,
    onSelect: (PartyType) -> Unit,
    onConfirm: () -> Unit
) {
    // Only the top two corners of the white background are rounded, at 16dp.
    Column(
        modifier.fillMaxWidth()
            .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier.fillMaxWidth().height(52.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.connect_setting),
                style = TextStyle(
                    color = Theme.colors.textPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
            )
        }
        Column(
            modifier = Modifier.padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.change_connect_type),
                style = TextStyle(
                    color = Theme.colors.textPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            )
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(35.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Walks PartyType.entries in declaration order, so options appear left to right in
                // that order, and a new entry gets an option here without changes.
                for (type in PartyType.entries) {
                    ConnectTypeOption(
                        selected = connectType == type,
                        type = type,
                        onSelect = { onSelect(type) }
                    )
                }
            }
        }
        // The empty 60dp box is a vertical gap before the save button.
        Box(modifier = Modifier.height(60.dp))
        // The callback's argument is discarded with _, so onConfirm gets no value and the caller
        // commits whatever it currently holds.
        ToggleSwitch(
            modifier = Modifier
                .width(225.dp)
                .align(Alignment.CenterHorizontally)
                .padding(bottom = 20.dp),
            content = ComposeSingletons.saveButtonLambda,
        ) { _ -> onConfirm() }
    }
}

/**
 * One tappable choice made of a 15dp indicator icon, a 5dp gap and the type's label; whether it is
 * selected is decided by the caller.
 */
@Composable
internal fun ConnectTypeOption(
    selected: Boolean,
    type: PartyType,
    onSelect: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the same interaction source survives recomposition; with indication = null,
    // taps show no ripple.
    val ii = remember { MutableInteractionSource() }
    Row(
        // Selecting the already selected type does nothing
        modifier = modifier.clickable(interactionSource = ii, indication = null) {
            // The early return means onSelect fires only when the choice actually changes.
            if (selected) return@clickable
            onSelect()
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The red drawable marks the selected state. contentDescription is null because the label
        // text next to the icon carries the meaning.
        Image(
            painter = painterResource(
                if (selected) R.drawable.video_icon_option_red
                else R.drawable.video_icon_option
            ),
            contentDescription = null,
            modifier = Modifier.size(15.dp)
        )
        Spacer(modifier = Modifier.width(5.dp))
        Text(
            text = stringResource(
                when (type) {
                    PartyType.VIDEO -> R.string.live_party_type_video
                    PartyType.MIC -> R.string.live_party_type_mic
                }
            ),
            style = TextStyle(
                color = Theme.colors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
        )
    }
}

/**
 * The party apply-mode sheet: which connection type guests apply with, and whether applying is
 * switched on. Stateless like ConnectTypeContent: the choices only move when the caller passes them
 * back, and nothing is committed before onConfirm.
 */
@Composable
fun modeSelector(
    modifier: Modifier = Modifier,
    selected: PartyType,
    autoApply: Boolean,
    onModeSelect: (PartyType) -> Unit,
    onAutoApplySelect: (Boolean) -> Unit,
    onConfirm: () -> Unit
) {
    // Uses the same top-rounded panel and 52dp title bar as ConnectTypeContent, with the
    // apply-mode title and no subtitle above the options.
    Column(
        modifier.fillMaxWidth()
            .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier.fillMaxWidth().height(52.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.live_party_apply_mode),
                style = TextStyle(
                    color = Theme.colors.textPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
            )
        }
        Column(
            modifier = Modifier.padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(35.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Reuses ConnectTypeOption; the selected parameter decides which option is marked,
                // and taps go to onModeSelect.
                for (type in PartyType.entries) {
                    ConnectTypeOption(
                        selected = selected == type,
                        type = type,
                        onSelect = { onModeSelect(type) }
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The text follows autoApply: true shows the open string and false the close
                // string. weight(1f) takes the leftover width, which pushes the switch to the far
                // right.
                Text(
                    text = stringResource(
                        if (autoApply) R.string.party_apply_switch_open else R.string.party_apply_switch_close
                    ),
                    style = TextStyle(color = Theme.colors.textPrimary, fontSize = 14.sp),
                    modifier = Modifier.weight(1f)
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The switch's position comes only from autoApply. onAutoApplySelect receives the
                // new checked value, and the switch moves only once the caller passes that value
                // back.
                Switch(checked = autoApply, onCheckedChange = onAutoApplySelect)
            }
        }
        Box(modifier = Modifier.height(60.dp))
        // Same save button as the other sheet; neither the mode nor the switch value is passed to
        // onConfirm, so the caller reads its own state.
        ToggleSwitch(
            modifier = Modifier
                .width(225.dp)
                .align(Alignment.CenterHorizontally)
                .padding(bottom = 20.dp),
            content = ComposeSingletons.saveButtonLambda,
        ) { _ -> onConfirm() }
    }
}
