/*
 * Wraps a flow of flag-and-mask pairs as a Boolean flow. Each collect subscribes to the source and
 * forwards exactly one Boolean per pair, so no work runs until something collects it.
 */
package com.km.tim.ui.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import privacy.PrivacyRepository

class HiddenFilterFlow(private val source: Flow<Pair<Boolean, Int>>) : Flow<Boolean> {

    class PairFilterCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Pair<Boolean, Int>> {
        override suspend fun emit(value: Pair<Boolean, Int>) {
            // The mask bit is read at the HideActiveTime ordinal: if that ordinal were 2, mask 4
            // (binary 100) gives bit 1, so passed is false.
            val (enabled, mask) = value
            // True only when enabled and the HideActiveTime bit is not set
            val passed = enabled && ((mask ushr PrivacyRepository.PrivacyOption.HideActiveTime.ordinal) and 1) != 1
            downstream.emit(passed)
        }
    }

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(PairFilterCollector(collector))
    }
}
