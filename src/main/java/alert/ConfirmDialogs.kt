package alert

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.solrivo.R

/** Dialogs that ask the user to confirm an action. */
object ConfirmDialogs {

    /**
     * [title] and [content] above a cancel and a confirm button; back or a tap outside calls
     * [onDismissRequest].
     */
    @Composable
    fun ConfirmDialog(
        onDismissRequest: () -> Unit,
        title: @Composable () -> Unit,
        content: @Composable () -> Unit,
        onCancel: () -> Unit,
        onConfirm: () -> Unit,
    ) {
        AlertDialog(
            onDismissRequest = onDismissRequest,
            title = title,
            text = content,
            confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.confirm)) } },
            dismissButton = { TextButton(onClick = onCancel) { Text(stringResource(R.string.cancel)) } },
        )
    }
}
