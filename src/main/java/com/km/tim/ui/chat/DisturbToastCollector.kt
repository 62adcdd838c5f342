/*
 * Reacts to each number from the flow: only a value of 1 shows a toast and then the fragment's
 * disturb tips.
 */
package com.km.tim.ui.chat

import com.km.tim.R
import kotlinx.coroutines.flow.FlowCollector
import app.navigation.toastRes

class DisturbToastCollector<T> internal constructor(private val fragment: ChatMsgListFragment) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // toInt truncates, so 1.7 also counts as state 1.
        onDisturbState((value as Number).toInt())
    }

    private suspend fun onDisturbState(state: Int) {
        if (state == 1) {
            toastRes(fragment, R.string.disturb_toast_tips)
            fragment.showDisturbTips()
        }
    }
}
