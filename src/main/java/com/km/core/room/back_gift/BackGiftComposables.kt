/*
 * Exposes a composable lambda that renders the back-gift label text.
 */
package com.km.core.room.back_gift

import androidx.compose.runtime.Composable

object BackGiftComposables {
    val content: @Composable () -> Unit = {
        BackGiftTextContent.RenderText()
    }
}
