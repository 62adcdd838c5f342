package widget

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * The title line of a settings switch row: the [title] slot, vertically centred in a row, so marks
 * placed beside the title line up with its text.
 */
@Composable
fun SettingRow(
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        title()
    }
}
