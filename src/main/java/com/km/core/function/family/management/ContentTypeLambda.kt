/*
 * Returns content type 1 for every index; the item read throws if the index is out of range.
 */
package com.km.core.function.family.management

/**
 * 列表项内容类型Lambda
 *
 * 所有列表项使用同一内容类型
 */
class ContentTypeLambda(
    private val items: List<ApplyingUser>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        items[index]
        return 1
    }
}
