package vallalin

import androidx.recyclerview.widget.RecyclerView
import app.databinding2.UserCardItemBase
import app.userhead.UserHeadState
import app.util.LocalizedStrings
import app.util.TimeFormatter
import com.km.core.storage.entity.IMCircleInteractMsg
import com.km.tim.R

class VallaLinReceiveHolder(val binding: UserCardItemBase) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: IMCircleInteractMsg) {
        binding.clInfo.text = data.nick
        binding.cardInfoText.text = data.body
        binding.cardUserHead.bindState(UserHeadState(data.avatar, data.frameUrl))
        // Here tvTxt shows the relative time, and tvTime shows the go-to-chat label that the
        // adapter makes clickable.
        binding.tvTxt.text = TimeFormatter.formatRelativeTime(data.timestamp)
        binding.tvTime.text = LocalizedStrings.getInstance().getString(R.string.gotoChat)
    }

}
