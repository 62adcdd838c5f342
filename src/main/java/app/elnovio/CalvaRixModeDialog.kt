package app.elnovio

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.calvarix.ConnectTypeOption
import app.design.Theme
import app.live.ui2.PartyType
import com.km.core.R

/**
 * The answer to a host's party invite: the connection type to join with (starting at [mode]),
 * whether to show the guest's live label, and reject / accept. Reject runs [onDismiss]; accept
 * hands the chosen type and the show-live choice to [onConfirm]. The caller owns the dialog window.
 */
@Composable
fun CalvaRixModeDialog(
    mode: PartyType,
    onDismiss: () -> Unit,
    onConfirm: (PartyType, Boolean) -> Unit
) {
    var selected by remember(mode) { mutableStateOf(mode) }
    var showLive by remember { mutableStateOf(true) }
    Column(
        modifier = Modifier
            .width(300.dp)
            .background(Color.White, RoundedCornerShape(16.dp))
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.live_host_invite_you_join_party),
            style = TextStyle(
                color = Theme.colors.textPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
        )
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(35.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            for (type in PartyType.entries) {
                ConnectTypeOption(
                    selected = selected == type,
                    type = type,
                    onSelect = { selected = type }
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.live_party_show_live_label),
                style = TextStyle(color = Theme.colors.textPrimary, fontSize = 14.sp),
                modifier = Modifier.weight(1f)
            )
            Spacer(modifier = Modifier.width(8.dp))
            Switch(checked = showLive, onCheckedChange = { showLive = it })
        }
        Spacer(modifier = Modifier.height(20.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp)
                    .background(Color(0xFFF5F5F5), RoundedCornerShape(50))
                    .clickable { onDismiss() },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.live_party_reject),
                    style = TextStyle(color = Theme.colors.textPrimary, fontSize = 14.sp)
                )
            }
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp)
                    .background(Theme.colors.primary, RoundedCornerShape(50))
                    .clickable { onConfirm(selected, showLive) },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.live_party_accept),
                    style = TextStyle(color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                )
            }
        }
    }
}
