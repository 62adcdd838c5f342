package com.km.core.function.dress_up_mall

/**
 * Pairs a dress-up item with a price for giving it away.
 */
internal data class DressUpGiveAwayTarget(
    val dressUp: DressUpMall.DressUpItem,
    val price: DressUpMall.DressUpPrice
)
