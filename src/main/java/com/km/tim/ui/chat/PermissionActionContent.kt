/*
 * Shows one centered line of text chosen by the permission check's popup type: the task message
 * for type 1 and the send-gift message for types 2 and 3.
 */
package com.km.tim.ui.chat

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.tim.R
import app.chat.api.ChatApi.CheckPermsResult
import androidx.compose.ui.text.style.TextAlign

@Composable
fun PermissionActionContent(result: CheckPermsResult?) {
    // Any other popup type, or a null result, leaves the text empty.
    var content = ""
    
    when (result?.popupType) {
        1 -> {
            content = stringResource(id = R.string.chat_permis_check_task)
        }
        2, 3 -> {
            content = stringResource(id = R.string.chat_permis_send_gift)
        }
    }
    
    Text(
        text = content,
        textAlign = TextAlign.Center
    )
}
