/*
 * Holds two composable ColumnScope slots showing the localized share and cancel labels; the
 * private fields are set only at initialization, so each getter hands back the same lambda every
 * time it is called.
 */
package app.ui.option

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.solrivo.R

object OptionItems {
    private var shareItemContent: @Composable ColumnScope.() -> Unit = {
        Text(stringResource(R.string.share))
    }
    private var cancelItemContent: @Composable ColumnScope.() -> Unit = {
        Text(stringResource(R.string.cancel))
    }

    fun getShareItemContent(): @Composable ColumnScope.() -> Unit {
        return shareItemContent
    }

    fun getCancelItemContent(): @Composable ColumnScope.() -> Unit {
        return cancelItemContent
    }
}
