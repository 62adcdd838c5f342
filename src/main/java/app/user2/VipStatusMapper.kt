/*
 * Only vip equal to 1 maps to Vip; any other value gives NoVip.
 */
package app.user2

import app.media.ui.VipStatus
import com.km.core.model.UserInfo

/**
 * UserInfo → VipStatus 매퍼.
 */

fun UserInfo.toVipType(): VipStatus {
    return if (vip == 1) VipStatus.Vip else VipStatus.NoVip
}
