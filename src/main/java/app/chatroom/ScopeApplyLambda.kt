package app.chatroom

import g4.c0_2
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** 闭包: 语义属性接收者扩展,委托 c0_2.a。 */
class ScopeApplyLambda(
    private val styleConfig: Measurer
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Passes every receiver to c0_2.a with the same captured styleConfig.
        c0_2.a(receiver, styleConfig)
    }
}
