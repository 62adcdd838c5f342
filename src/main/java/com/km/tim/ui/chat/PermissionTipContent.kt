/*
 * Shows a plain tip text picked by popup type: types 1, 2 and 3 each map to their own string
 * resource, and any other type or a null result leaves the text empty.
 */
package com.km.tim.ui.chat

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.tim.R
import app.chat.api.ChatApi.CheckPermsResult

@Composable
fun PermissionTipContent(result: CheckPermsResult?, permsResult: String) {
    var content = ""
    
    when (result?.popupType) {
        1 -> {
            // The empty spread array passes no format arguments.
            content = stringResource(R.string.chat_permis_not_enough_fist, *arrayOf<Any>())
        }
        2 -> {
            content = stringResource(R.string.chat_permis_not_enough, *arrayOf<Any>())
        }
        3 -> {
            content = stringResource(R.string.chat_permis_have, *arrayOf<Any>())
        }
    }
    
    
    Text(text = content)
}
