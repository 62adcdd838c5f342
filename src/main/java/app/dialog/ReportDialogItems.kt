/*
 * Holds the report and cancel row contents as composable lambdas, each showing one string
 * resource.
 */
package app.dialog

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.ColumnScope as ItemScope
import com.km.solrivo.R

object ReportDialogItems {
    /**
     * ItemScope is an import alias for ColumnScope.
     */
    val optionItem: @Composable ItemScope.() -> Unit = {
        Text(stringResource(R.string.report))
    }
    val cancelItem: @Composable ItemScope.() -> Unit = {
        Text(stringResource(R.string.cancel))
    }
}
