package com.km.core.function.relationship

import a2.f_2
import a2.j_2
import a2.m_2
import a2.y3_2
import androidx.compose.foundation.layout.q_2
import k3.g_2
import l1.v_2
import m2.c_2

/**
 * Pager page body. Page 0 shows the task list, and every other page index shows the empty-tasks
 * view.
 */
class PagerPageContent(
    private val state: FriendValueView.FriendValueState,
    private val onTaskClick: ((FriendValueView.FriendValueTaskBean) -> Unit)
) : Function4<v_2, Int, m_2, Int, Unit> {
    override fun invoke(
        pagerScope: v_2,
        page: Int,
        composer: m_2,
        changed: Int
    ) {
        // Layout node that fills the page and centers its content
        val modifier = q_2.f(androidx.compose.ui.d_2.a_5, 0f, 1, null)
        val measurePolicy = androidx.compose.foundation.layout.d_2.h(c_2.a.e(), false)
        val compositeKeyHash = j_2.a(composer, 0)
        val localMap = composer.q()
        val materializedModifier = androidx.compose.ui.c_2.e(composer, modifier)
        val nodeCompanion = g_2.q0
        val nodeFactory = nodeCompanion.a()
        if (composer.k() !is f_2) {
            j_2.c()
        }
        composer.H()
        if (composer.f()) {
            composer.J(nodeFactory)
        } else {
            composer.r()
        }
        val updater = y3_2.a(composer)
        y3_2.c(updater, measurePolicy, nodeCompanion.c())
        y3_2.c(updater, localMap, nodeCompanion.e())
        val setCompositeKeyHash = nodeCompanion.b()
        if (updater.f() || updater.B() != compositeKeyHash) {
            updater.s(compositeKeyHash)
            updater.o(compositeKeyHash, setCompositeKeyHash)
        }
        y3_2.c(updater, materializedModifier, nodeCompanion.d())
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
