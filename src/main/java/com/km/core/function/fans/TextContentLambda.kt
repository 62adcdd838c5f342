/*
 * Shows the benefit state's text as a single Material 3 Text with default styling.
 */
package com.km.core.function.fans

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.km.core.function.fans.WelviLioBenefitPanel.WelviLioBenefitState

class TextContentLambda(
    private val state: WelviLioBenefitState,
) {
    @Composable
    fun renderText() {
        Text(text = state.text)
    }
}
