/*
 * Draws a white panel with rounded top corners where the user flips an on/off choice for showing
 * their avatar on the map, then confirms it. The choice starts from initialOpen and lives only in
 * remembered local state. The row's button flips it, and the caller hears of it only through
 * onConfirm when the bottom control is tapped, so toggling alone reports nothing.
 */
package profile.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.design.Theme
import app.media.ui.ActionButton
import app.media.ui.ToggleSwitch
import com.km.core.R

@Composable
fun AvatarMapToggle(
    modifier: Modifier = Modifier,
    initialOpen: Boolean,
    onConfirm: (open: Boolean) -> Unit
) {
    // remember has no key, so initialOpen is read only on first composition; a later initialOpen
    // from the caller does not reset a choice already made.
    val open = remember { mutableStateOf(initialOpen) }
    // Padding leaves out the bottom edge; the trailing 5.dp spacer supplies that gap instead.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp)
            )
            .padding(start = 20.dp, top = 17.dp, end = 20.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(R.string.show_your_avatar_on_map),
                style = TextStyle(
                    color = Theme.colors.textPrimary,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            // This spacer takes the row's leftover width, which pushes the button to the far end
            // after the title.
            Spacer(modifier = Modifier.fillMaxWidth().weight(1f, fill = false))
            // The current choice is passed as enabled, and each click inverts it, so two taps
            // return to the starting value.
            ActionButton(
                modifier = Modifier.size(35.dp, 20.dp),
                enabled = open.value,
                onClick = {
                    open.value = !open.value
                },
            )
        }
        Text(
            text = stringResource(R.string.show_your_avatar_on_map_hint),
            style = TextStyle(
                color = Theme.colors.textPrimary.copy(alpha = 0.5f),
                fontSize = 12.sp
            )
        )
        Spacer(modifier = Modifier.height(58.dp))
        // onConfirm reads open.value at tap time, so it always gets the latest toggled value
        // rather than initialOpen.
        ToggleSwitch(
            onClick = {
                onConfirm(open.value)
            },
            content = { Text(text = stringResource(R.string.confirm)) },
            modifier = Modifier.padding(horizontal = 5.dp),
        )
        Spacer(modifier = Modifier.height(5.dp))
    }
}
