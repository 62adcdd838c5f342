package com.km.tim.ui.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import com.km.tim.R
import app.chat.api.ChatApi.CheckPermsResult
import d4.w_2
import m2.c_2
import t2.y1_2
import w3.b0_2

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
        verticalArrangement = Arrangement.aligned(c_2.a.a())
    ) {
        Text(
            text = content,
            style = TextStyle(
                color = y1_2.b.i(),
                fontSize = w_2.d(15),
                fontWeight = b0_2.c.f()
            ),
        )
        
        if (result?.popupType == 2 || result?.popupType == 3) {
            Text(
                text = "(${stringResource(R.string.rainbow_coin_s, *arrayOf<Any>())})",
                style = TextStyle(
                    color = y1_2.b.i(),
                    fontSize = w_2.d(10),
                ),
            )
            
        }
    }
    
}
