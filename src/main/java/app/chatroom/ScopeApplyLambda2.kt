package app.chatroom

import g4.c0_2
import g4.z_2
import p3.x_2

/** 闭包: 语义属性接收者扩展,委托 c0_2.a。 */
class ScopeApplyLambda2(
    private val styleConfig: z_2
) : (x_2) -> Unit {

    override fun invoke(receiver: x_2) {
        // Each receiver goes to c0_2.a together with the one captured styleConfig.
        c0_2.a(receiver, styleConfig)
    }
}
