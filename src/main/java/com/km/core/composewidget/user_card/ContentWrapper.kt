/*
 * Holds a composable lambda and draws it unchanged whenever renderContent is called from
 * composition.
 */
package com.km.core.composewidget.user_card

import androidx.compose.runtime.Composable

class ContentWrapper(
    private val content: @Composable () -> Unit
) {
    @Composable
    fun renderContent() {
        content()
    }
}
