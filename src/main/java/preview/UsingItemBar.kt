package preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.media.ui.ToggleSwitch

/**
 * The bar under a list that puts the selected item on: [content] (its name) and
 * [trailingContent] side by side in a [ToggleSwitch] pill. A tap passes the bar's checked value to
 * [onCheckedChange].
 */
@Composable
fun UsingItemBar(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
    trailingContent: @Composable () -> Unit,
    checked: Boolean = true,
    onCheckedChange: (Boolean) -> Unit,
) {
    ToggleSwitch(
        modifier = modifier,
        content = {
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                content()
                trailingContent()
            }
        },
        checked = checked,
        onClick = onCheckedChange
    )
}
