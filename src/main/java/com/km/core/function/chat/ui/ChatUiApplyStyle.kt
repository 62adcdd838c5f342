package com.km.core.function.chat.ui

import g4.z_2
import p3.x_2

class ChatUiApplyStyle(
    private val config: z_2
) : (x_2) -> Unit {

    fun applyStyleTo(scope: x_2) {
        g4.c0_2.a(scope, config)
    }

    override fun invoke(scope: x_2) = applyStyleTo(scope)
}
