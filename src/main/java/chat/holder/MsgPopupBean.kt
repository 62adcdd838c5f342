/*
 * One popup menu entry: its action, icon and label resources, and a VIP flag that defaults to
 * false.
 */
package chat.holder

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class MsgPopupBean(
    val type: MessageMenuAction, @param:DrawableRes
    @field:DrawableRes val drawableResId: Int, @field:StringRes val stringResId: Int, var isVip: Boolean? = false
)
