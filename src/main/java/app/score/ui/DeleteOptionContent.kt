/*
 * Draws the delete entry of the more-options list. When isDelete is true it shows an indented
 * SettingRow titled by ScoreComposables.deleteLambda; otherwise it shows a plain localized delete
 * label.
 */
package app.score.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.km.solrivo.R
import widget.SettingRow

internal class DeleteOptionContent(private val isDelete: Boolean) {
    @Composable
    fun ColumnScope.RenderDeleteOption() {
        // ScoreMoreDialog passes its isSelf value here.
        if (isDelete) {
            SettingRow(
                modifier = Modifier.padding(start = 38.dp),
                title = ScoreComposables.deleteLambda
            )
        } else {
            Text(stringResource(R.string.delete))
        }
    }
}
