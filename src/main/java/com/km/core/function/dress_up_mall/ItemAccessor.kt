/*
 * Maps any index to a null content type after reading that entry, so bad indexes throw.
 */
package com.km.core.function.dress_up_mall

/**
 * 按索引读取列表项，返回其内容类型（始终为 null）
 */
class ItemAccessor(
    private val items: List<DressUpMallContract.DressUpSuitItemUiState>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
