package com.km.core.function.vip

import androidx.annotation.StringRes
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.chat.nick.UserNickState
import app.userhead.UserHeadState

/**
 * What the VIP centre shows: the privilege card in front ([selectedIndex], an index of
 * [VipCenterScreen.privilegeItems]), the user, the VIP products and whether a load or purchase is
 * under way ([isDescVisible]).
 */
class VipCenterState(selectedIndex: Int = 0, isVip: Boolean = false) {
    var selectedIndex by mutableIntStateOf(selectedIndex)
    var isVip by mutableStateOf(isVip)
    var selectedUser by mutableStateOf<VipCenterUser?>(null)
    var isDescVisible by mutableStateOf(false)
    var avatarLoading by mutableStateOf(false)
    val priceItems = mutableStateListOf<PriceItemBean>()

    /** The privileges, one card each, in [vip.VipCenterSource] order. */
    val privilegeItems: List<PrivilegeItem> get() = VipCenterScreen.privilegeItems
}

/** The user at the top of the VIP centre; [vipSec] is the VIP time left in seconds. */
class VipCenterUser(
    val userHeadState: UserHeadState,
    val userNickState: UserNickState,
    val vipSec: Long,
    val vipLevel: Int,
)

/** One VIP product: [price] as the store shows it, [checked] when it is the one chosen. */
data class PriceItemBean(
    val productId: String,
    val price: String,
    val checked: Boolean,
    val orderId: String?,
    val sortOrder: Int,
)

/** One VIP privilege: its title and the line under it. */
class PrivilegeItem(@StringRes val titleResId: Int, @StringRes val subTitleResId: Int)
