/*
 * Holds two composable lambdas, each rendering one string resource as Text, ready to be passed as
 * the body content of a confirmation dialog.
 */
package app.moment.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.solrivo.R

/**
 * 常用对话框的文本内容
 */
object DialogComposables {

    val confirmDeleteContent: @Composable () -> Unit = {
        Text(text = stringResource(R.string.confirm_delete_moment))
    }

    val clearHistoryContent: @Composable () -> Unit = {
        Text(text = stringResource(R.string.clear_history_confirm_title))
    }

}
