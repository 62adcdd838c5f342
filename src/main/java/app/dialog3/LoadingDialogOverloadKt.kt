package app.dialog3

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties

/**
 * The loading dialog: the loading animation in a dialog, with [text] under it (see [TextDialog])
 * or with the caller's [content] instead (see [BasicDialog]).
 */
@Composable
fun LoadingDialog(
    onDismissRequest: () -> Unit,
    properties: DialogProperties = defaultProperties,
    dimBackground: Boolean = true,
    text: String? = null,
    content: (@Composable () -> Unit)? = null,
) {
    if (content != null) {
        BasicDialog(onDismissRequest, properties, dimBackground, content)
    } else {
        TextDialog(onDismissRequest, properties, dimBackground, text)
    }
}
