/*
 * Builds a three-row list dialog shown while visible: block, report and cancel rows, each 61 dp
 * tall and wide, each passing its tap to a callback, with cancel reusing onDismissRequest.
 */
package app.dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dialog2.ListDialog
import app.media.ui.throttledClickable
import com.km.solrivo.R

object BlockReportDialog {
    @Composable
    fun Content(
        visible: Boolean,
        onDismissRequest: () -> Unit,
        label: String = stringResource(R.string.add_black_list),
        onBlock: () -> Unit,
        onReport: () -> Unit,
    ) = ListDialog.showDialog(visible, onDismiss = onDismissRequest) {
        // The block row alone uses throttledClickable; its text is the caller's label, which
        // defaults to the add_black_list string resource.
        renderListContent(
            Modifier.throttledClickable { onBlock() }.size(61.dp)
        ) { Text(label) }
        renderListContent(
            Modifier.clickable { onReport() }.size(61.dp),
            ReportDialogItems.optionItem
        )
        renderContent(
            Modifier.clickable { onDismissRequest() }.size(61.dp),
            ReportDialogItems.cancelItem
        )
    }
}
