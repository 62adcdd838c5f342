package com.km.core.function.chat

import kotlinx.coroutines.flow.FlowCollector

class FilteringCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    // -99 is a sentinel value that is never forwarded downstream
    override suspend fun emit(value: T) {
        if ((value as Number).toInt() != -99) downstream.emit(value)
    }
}
