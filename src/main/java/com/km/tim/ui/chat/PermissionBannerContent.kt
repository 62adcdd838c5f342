/*
 * Renders a white banner for a permission check result inside a FlowRow aligned to the bottom.
 * Popup type 1 shows the send-gift message. Types 2 and 3 show the permsResult string itself,
 * followed by a smaller bracketed coin caption built from the same string. Any other type, or a
 * null result, shows an empty first text and no caption.
 */
package com.km.tim.ui.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import com.km.tim.R
import app.chat.api.ChatApi.CheckPermsResult
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PermissionBannerContent(result: CheckPermsResult?, permsResult: String) {
    var content = ""
    
    when (result?.popupType) {
        1 -> {
            content = stringResource(id = R.string.chat_permis_send_gift)
        }
        2, 3 -> {
            content = permsResult
        }
    }
    
    FlowRow (
        verticalArrangement = Arrangement.aligned(Alignment.Bottom)
    ) {
        Text(
            text = content,
            style = TextStyle(
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            ),
        )
        
        // Uses the same type test as the second when branch, so the caption appears exactly when
        // the main text is permsResult.
        if (result?.popupType == 2 || result?.popupType == 3) {
            Text(
                text = "(${stringResource(R.string.rainbow_coin_s, permsResult)})",
                style = TextStyle(
                    color = Color.White,
                    fontSize = 10.sp,
                ),
            )
            
        }
    }
    
}
