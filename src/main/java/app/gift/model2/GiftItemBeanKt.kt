/*
 * True only when typeId is 1, whatever giftType holds.
 */
package app.gift.model2

fun GiftItemBean.isNormalType() = typeId == 1
