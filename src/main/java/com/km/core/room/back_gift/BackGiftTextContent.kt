/*
 * Renders the back-gift string resource as a single Material 3 text element.
 */
package com.km.core.room.back_gift

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.core.R

internal object BackGiftTextContent {
    @Composable
    fun RenderText() {
        Text(stringResource(R.string.back_gift))
    }
}
