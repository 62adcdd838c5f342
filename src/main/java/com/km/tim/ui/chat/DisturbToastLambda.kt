package com.km.tim.ui.chat

import cw.l0_2

class DisturbToastLambda internal constructor(private val fragment: ChatMsgListFragment) : suspend (l0_2) -> Unit {
    override suspend operator fun invoke(scope: l0_2) {
        // Every disturbFlow value reaches DisturbToastCollector, which acts only on state 1.
        fragment.viewModel.disturbFlow.a(DisturbToastCollector(fragment))
    }
}
