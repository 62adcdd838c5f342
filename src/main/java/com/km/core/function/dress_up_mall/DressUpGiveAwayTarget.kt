/*
 * Holds one dress-up item together with one of its prices as a single value.
 */
package com.km.core.function.dress_up_mall

data class DressUpGiveAwayTarget(
    val dressUp: DressUpMallContract.DressUpItem,
    val price: DressUpMallContract.DressUpPrice
)
