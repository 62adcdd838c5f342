package com.quavovo.solrivo.function.make_friends.match

import androidx.compose.runtime.Composable
import com.km.solrivo.R
import d4.sp
import n3.stringResource
import t2.Color2
import w1.Text
import w3.FontWeight

object FansContent {
    /**
     * Held as a lambda value so the same content can be passed as a composable slot.
     */
    val content: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.say_hi),
            color = Color2.textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
