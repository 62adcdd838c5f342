package com.km.core.function.relationship.ui

import i1.b0_2

suspend fun ScrollToTopEffect(commentScreenState: b0_2) {
    // Both arguments are fixed at zero, whatever the list's current position.
    commentScreenState.K(0, 0)
}
