package com.km.core.function.family.home

import androidx.compose.runtime.Composer

/**
 * 一个实现了 Function2 接口的类，用于渲染第二个内容。
 *
 * @property content 接受 Composer 和 Int 参数的内容函数。
 */
internal class SecondContentWrapper(
    private val content: (Composer, Int) -> Unit
) : (Composer, Int) -> Unit {
    /**
     * Content is skipped only when the low two bits of changed are 2 and composer.skipping holds.
     */
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            content.invoke(composer, 0)
        }
    }
}
