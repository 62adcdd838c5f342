/*
 * Builds the family home top bar: its background comes from
 * FamilyHomeScreen.getThemeColor(themeColor), and its action slot holds an ActionIconRow built
 * from the same callbacks and state.
 */
package com.km.core.function.family.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import com.km.core.function.family.home.FamilyHomeScreen.FamilyHomeState
import widget.AppBar

internal class TopBarContent(
    private val onBack: (() -> Unit)?,
    private val themeColor: State<Color>,
    private val onShare: (() -> Unit)?,
    private val state: FamilyHomeState,
    private val accentColor: State<Color>,
    private val onEdit: (() -> Unit)?,
    private val showSettingDialog: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        val leftBarColor = FamilyHomeScreen.getThemeColor(themeColor)
        AppBar.TopBar(
            backgroundColor = leftBarColor,
            actions = { ActionIconRow(
                onShare,
                state,
                onEdit,
                showSettingDialog,
                accentColor
            ).invoke() },
            onBack = { runOnClick(onBack) }
        )

    }

    /**
     * A null onBack makes the back tap do nothing.
     */
    private fun runOnClick(onClick: (() -> Unit)?) {
        onClick?.invoke()
    }

}
