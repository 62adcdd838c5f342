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
        binding.nameText.text = data.nick
        binding.bodyText.text = data.body
        binding.userHead.setState(UserHeadState(data.avatar, data.frameUrl))
        // Here nickText shows the relative time, and timeText shows the go-to-chat label that the
        // adapter makes clickable.
        binding.nickText.text = TimeFormatter.formatRelativeTime(data.timestamp)
        binding.timeText.text = LocalizedStrings.getInstance().getString(R.string.gotoChat)
    }

}
