/*
 * Binds ranked contributor rows into a diffing recycler adapter, one LiveOnlineUserInfo per row.
 * The row's rank comes from its list position and sets both the number text and its colour. The
 * row also shows the nick, avatar, formatted score, guard and singer-title badges, and a fans-club
 * icon when the user has a positive fans level. The diff callback matches rows by uid but never
 * reports equal contents, so every matched row is rebound on each submitted list.
 */
package app.live4

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import app.live.databinding.FansUserBaseBinding
import app.navigation.resolveIntRes
import app.photo.adapter.BindingViewHolder
import app.photo.adapter.DiffBindingAdapter
import app.userhead.UserHeadState
import app.util.TextFormatUtils
import com.km.live.R
import com.km.live.model.LiveOnlineUserInfo
import live.welvilio.WelviLioIconState
import order.toGuardInfo
import order.toSingerTitleInfo

class LiveContributeAdapter : DiffBindingAdapter<LiveOnlineUserInfo>(
    R.layout.item_live_contribute_layout,
    object : DiffUtil.ItemCallback<LiveOnlineUserInfo>() {
        override fun areContentsTheSame(
            oldItem: LiveOnlineUserInfo,
            newItem: LiveOnlineUserInfo
        ): Boolean {
            // Always false, so a row whose uid survives a list update is still rebound, and its
            // rank text and colour are rewritten from its new position.
            return false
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
        if (info == null) return
        val binding = holder.getBinding<FansUserBaseBinding>()
        // Positions are zero-based, so position 0 shows rank "1" with the first colour, and
        // position 3 shows "4" with the shared default colour.
        val index = position + 1
        val textColorRes = when (index) {
            1 -> R.color.color_FFB840
            2 -> R.color.color_A7BEFF
            3 -> R.color.color_F4B09F
            else -> R.color.color_858693_60
        }
        binding.subtitleView.setTextColor(resolveIntRes(textColorRes))
        binding.subtitleView.setText(index.toString())
        binding.nickView.setText(if (info.nick != null) info.nick else "")
        binding.avatarView.bindState(UserHeadState(info.headImg))
        // A missing rankInfo gives a score of 0, which is then formatted like any other count.
        val score = info.rankInfo?.score ?: 0L
        binding.levelText.setText(TextFormatUtils.formatCount(score))
        binding.guardLevelView.state = info.toGuardInfo()
        binding.userLevelView.state = info.toSingerTitleInfo()
        val fansInfo = info.fansInfo
        // A level of 0 or below hides the icon and clears its state, so a recycled holder does not
        // keep another user's icon. Missing icon, colour or name fields become empty strings.
        if (fansInfo != null && fansInfo.lv > 0) {
            binding.fansIconView.setVisibility(View.VISIBLE)
            binding.fansIconView.state = (
                WelviLioIconState(
                    fansInfo.lv,
                    fansInfo.icon ?: "",
                    fansInfo.bgColor ?: "",
                    fansInfo.name ?: ""
                )
            )
        } else {
            binding.fansIconView.setVisibility(View.GONE)
            binding.fansIconView.state = null
        }
    }
}
