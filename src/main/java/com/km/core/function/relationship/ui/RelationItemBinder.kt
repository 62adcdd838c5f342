/*
 * Semantics block that stores a ConstraintLayout measurer as the node's design info provider;
 * invoke and bindTo do the same thing. The file-level suppression allows references to library
 * members not normally visible here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.km.core.function.relationship.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

// 将布局的测量器设置为语义中的设计信息提供者
internal class RelationItemBinder(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(scope: SemanticsPropertyReceiver) {
        bindTo(scope)
    }

    fun bindTo(scope : SemanticsPropertyReceiver) {
        scope.designInfoProvider = measurer
    }

}
