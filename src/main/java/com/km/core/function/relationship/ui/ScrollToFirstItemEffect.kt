package com.km.core.function.relationship.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import i1.b0_2

@Composable
internal fun ScrollToFirstItemEffect(state: b0_2) {
    // Keyed on Unit, so this runs once on entering composition, not on every recomposition.
    LaunchedEffect(Unit) {
        state.K(0, 0)
    }
}
