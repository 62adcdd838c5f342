/*
 * Wraps a Measurer as a semantics block that stores it as the node's designInfoProvider. The
 * file-level suppression lets this code reach library-internal members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.quavovo.solrivo.function.make_friends.search

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class DrawContentLambda(
    private val config: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(scope: SemanticsPropertyReceiver) {
        drawContent(scope)
    }

    fun drawContent(scope: SemanticsPropertyReceiver) {
        scope.designInfoProvider = config
    }
}
