package com.km.core.function.chat.ui.dialog

import androidx.compose.runtime.Composable

/**
 * Chat room notice dialog content
 */
object RoomNoticeContent {
    /**
     * Created once with the object; callers share this single lambda.
     */
    val content: @Composable (() -> Unit) = {
        RoomNoticeBody()
    }
}
