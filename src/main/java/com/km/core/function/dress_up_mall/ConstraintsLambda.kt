/*
 * Supplies a semantics block that sets the given Measurer as the node's design info provider, so
 * readers of the semantics can query it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.km.core.function.dress_up_mall

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class ConstraintsLambda(
    private val style: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(scope: SemanticsPropertyReceiver) {
        scope.designInfoProvider = style
    }
}
