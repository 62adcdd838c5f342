/*
 * Flow collector that writes each emitted page index into the friend state through setPage.
 */
package com.km.core.function.relationship

import kotlinx.coroutines.flow.FlowCollector

internal class PageIndexCollector(private val state: FriendValueView.FriendValueState) :
    FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        state.setPage(value)
    }
}
