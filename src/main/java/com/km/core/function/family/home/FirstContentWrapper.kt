package com.km.core.function.family.home

import androidx.compose.runtime.Composer

/**
 * 一个实现了 Function2 接口的类，用于渲染第一个内容。
 *
 * @property content 接受 Composer 和 Int 参数的内容函数。
 */
internal class FirstContentWrapper(
    private val content: (Composer, Int) -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Content is skipped only when the low two bits of changed are 2 and composer.skipping holds.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            content.invoke(composer, 0)
        }
    }
}
