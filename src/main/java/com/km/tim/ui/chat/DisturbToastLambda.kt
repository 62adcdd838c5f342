/*
 * Coroutine body that collects the view model's getUnreadCountFlow into a DisturbToastCollector
 * bound to the same fragment.
 */
package com.km.tim.ui.chat

import kotlinx.coroutines.CoroutineScope

class DisturbToastLambda internal constructor(private val fragment: ChatMsgListFragment) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        fragment.viewModel.getUnreadCountFlow().collect(DisturbToastCollector(fragment))
    }
}
