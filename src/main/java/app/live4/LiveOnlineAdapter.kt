/*
 * Binds the online-viewer list from LiveOnlineUserInfo into rows showing nick, avatar, guard
 * badge, singer-title badge and an optional fans-club icon. The diff callback matches rows by uid
 * and compares contents with equals, so only rows whose equals reports a change are rebound.
 * Unlike the contributor list, these rows carry no rank or score.
 */
package app.live4

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import app.live.databinding.AbstractWelviLioUserBinding
import app.photo.adapter.BindingViewHolder
import app.photo.adapter.DiffBindingAdapter
import app.userhead.UserHeadState
import com.km.live.R
import com.km.live.model.LiveOnlineUserInfo
import live.welvilio.WelviLioIconState
import order.toGuardInfo
import order.toSingerTitleInfo

/**
 * 观看直播用户列表
 */

class LiveOnlineAdapter : DiffBindingAdapter<LiveOnlineUserInfo>(
    R.layout.item_live_online_layout,
    object : DiffUtil.ItemCallback<LiveOnlineUserInfo>() {
        override fun areContentsTheSame(
            oldItem: LiveOnlineUserInfo,
            newItem: LiveOnlineUserInfo
        ): Boolean {
            // Relies on LiveOnlineUserInfo's equals. If equals is identity-based, any new instance
            // counts as changed.
            return oldItem == newItem
        }

        override fun areItemsTheSame(
            oldItem: LiveOnlineUserInfo,
            newItem: LiveOnlineUserInfo
        ): Boolean {
            return oldItem.uid == newItem.uid
        }
    }
) {
    override fun bindItemAt(
        info: LiveOnlineUserInfo?,
        holder: BindingViewHolder,
        position: Int
    ) {
        super.bindItemAt(info, holder, position)
        // A null item is left as the base class bound it, and no fields are written.
        info ?: return
        // holder.binding must be an AbstractWelviLioUserBinding, or this cast throws
        // ClassCastException.
        val binding = holder.getBinding<AbstractWelviLioUserBinding>()
        // A null nick becomes an empty string, so text from the previous user is overwritten.
        binding.nickLayout.setText(if (info.nick != null) info.nick else "")
        binding.avatar.bindState(UserHeadState(info.headImg))
        binding.guardLevel.state = info.toGuardInfo()
        binding.userLevelTitle.state = info.toSingerTitleInfo()
        val fansInfo = info.fansInfo
        // The icon shows only when fansInfo exists with a level above 0. Otherwise it is hidden
        // and its state is set to null, so recycled rows start blank.
        if (fansInfo != null && fansInfo.lv > 0) {
            binding.welviLioIcon.setVisibility(View.VISIBLE)
            binding.welviLioIcon.state = (
                WelviLioIconState(
                    fansInfo.lv,
                    fansInfo.icon ?: "",
                    fansInfo.bgColor ?: "",
                    fansInfo.name ?: ""
                )
            )
        } else {
            binding.welviLioIcon.setVisibility(View.GONE)
            binding.welviLioIcon.state = null
        }
    }
}
