/*
 * Renders one pager page as a layout node that fills the page and centers its content: the task
 * list on page 0 and the empty-tasks view on every other page. The node is emitted by hand through
 * the Composer in a fixed order: open a reusable node, create or reuse it, set the measure policy,
 * composition locals, key hash and modifier, emit the children, then close the node.
 */
package com.km.core.function.relationship

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize

class PagerPageContent(
    private val state: FriendValueView.FriendValueState,
    private val onTaskClick: ((FriendValueView.FriendValueTaskBean) -> Unit)
) : Function4<PagerScope, Int, Composer, Int, Unit> {
    override fun invoke(
        pagerScope: PagerScope,
        page: Int,
        composer: Composer,
        changed: Int
    ) {
        // Layout node that fills the page and centers its content
        val modifier = Modifier.fillMaxSize()
        val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
        val compositeKeyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val materializedModifier = composer.materialize(modifier)
        val nodeCompanion = ComposeUiNode.Companion
        val nodeFactory = nodeCompanion.Constructor
        if (composer.applier !is Applier) {
            invalidApplier()
        }
        composer.startReusableNode()
        // When inserting, a new node is created from the factory; otherwise the node already at
        // this position is reused.
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val updater = Updater<ComposeUiNode>(composer)
        updater.set(measurePolicy, nodeCompanion.SetMeasurePolicy)
        updater.set(localMap, nodeCompanion.SetResolvedCompositionLocals)
        val setCompositeKeyHash = nodeCompanion.SetCompositeKeyHash
        // The key hash is applied only on insertion or when it differs from the remembered one, so
        // recompositions where it is unchanged skip it.
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            composer.updateRememberedValue(compositeKeyHash)
            composer.apply(compositeKeyHash, setCompositeKeyHash)
        }
        updater.set(materializedModifier, nodeCompanion.SetModifier)
        if (page == 0) {
            // Each branch has its own replace group key, so switching the page between zero and
            // nonzero replaces the content instead of reusing the other branch's slots.
            composer.startReplaceGroup(1377181837)
            // True only when baseInfo, communicationInfo and cpDate are all non-null.
            val nextIsCompleted =
                state.baseInfo?.communicationInfo?.cpDate != null
            FriendValueView.showTaskList(
                null,
                nextIsCompleted,
                state.tasks,
                onTaskClick,
                composer,
                0,
                1
            )
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(598625218)
            FriendValueView.showEmptyTasks(null, composer, 0, 1)
            composer.endReplaceGroup()
        }
        // Closes the node opened above; both branches emit their content inside it.
        composer.endNode()
    }
}
