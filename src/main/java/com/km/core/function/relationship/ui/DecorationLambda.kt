/*
 * Semantics block that sets the given Measurer as the receiver's design info provider; the
 * file-level suppression lets it reach the constraint layout library's internal designInfoProvider
 * member.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.km.core.function.relationship.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Exposes the measurer as design info provider in the semantics.
 */
internal class DecorationLambda(
    private val config: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = config
    }
}
