/*
 * A flow collector that accepts each Int and discards it, doing nothing.
 */
package com.km.core.function.family.menu

import kotlinx.coroutines.flow.FlowCollector

object NoOpIntCollector : FlowCollector<Int> {
    override suspend fun emit(value: Int) = Unit
}
