package app.chatroom

import androidx.constraintlayout.compose.designInfoProvider
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** 闭包: 语义属性接收者扩展,设置 designInfoProvider。 */
internal class ScopeApplyLambda2(
    private val styleConfig: Measurer
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Each receiver gets designInfoProvider set to the one captured styleConfig.
        receiver.designInfoProvider = styleConfig
    }
}
