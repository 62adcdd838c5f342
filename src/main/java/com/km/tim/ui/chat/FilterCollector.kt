package com.km.tim.ui.chat

import kotlinx.coroutines.flow.FlowCollector

internal class FilterCollector<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Values must be Int at runtime; any other type fails this cast.
        val n = value as Int
        // -99 is the reset value written after each handled value; it is not passed on
        if (n != -99) {
            downstream.emit(value)
        }
    }
}
