package com.km.core.function.relationship

import androidx.compose.runtime.Applier
import a2.j_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.foundation.layout.q_2
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.ui.Alignment

/**
 * Pager page body. Page 0 shows the task list, and every other page index shows the empty-tasks
 * view.
 */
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
        val modifier = q_2.f(androidx.compose.ui.d_2.a_5, 0f, 1, null)
        val measurePolicy = androidx.compose.foundation.layout.d_2.h(Alignment.a.e(), false)
        val compositeKeyHash = j_2.a(composer, 0)
        val localMap = composer.q()
        val materializedModifier = androidx.compose.ui.c_2.e(composer, modifier)
        val nodeCompanion = ComposeUiNode.q0
        val nodeFactory = nodeCompanion.a()
        if (composer.k() !is Applier) {
            j_2.c()
        }
        composer.H()
        if (composer.f()) {
            composer.J(nodeFactory)
        } else {
            composer.r()
        }
        val updater = Updater.a(composer)
        Updater.c(updater, measurePolicy, nodeCompanion.c())
        Updater.c(updater, localMap, nodeCompanion.e())
        val setCompositeKeyHash = nodeCompanion.b()
        if (updater.f() || updater.B() != compositeKeyHash) {
            updater.s(compositeKeyHash)
            updater.o(compositeKeyHash, setCompositeKeyHash)
        }
        Updater.c(updater, materializedModifier, nodeCompanion.d())
        // The two branches open with different fixed keys, so switching pages never reuses the
        // other branch's slots.
        if (page == 0) {
            composer.U(1377181837)
            // This is true only when baseInfo, communicationInfo and cpDate are all non-null. A
            // null anywhere in the chain gives false.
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
            composer.O()
        } else {
            composer.U(598625218)
            FriendValueView.showEmptyTasks(null, composer, 0, 1)
            composer.O()
        }
        composer.u()
    }
}
