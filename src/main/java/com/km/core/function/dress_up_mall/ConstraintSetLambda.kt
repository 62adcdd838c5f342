package com.km.core.function.dress_up_mall

import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.DesignInfoDataKey

/**
 * Holds only config. Each call passes config, together with the receiver, to designInfoProvider.
 */
internal class ConstraintSetLambda(
    private val config: Measurer
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(it: SemanticsPropertyReceiver) {
        it[DesignInfoDataKey] = config
    }
}
