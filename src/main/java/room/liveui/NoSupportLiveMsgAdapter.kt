/*
 * Live-room message adapter whose extra view types are all built as blank holders over a
 * no-support item layout; binding such holders sets nothing.
 */
package room.liveui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.PlainBaseBinding
import app.live.message2.BlankMessageHolder
import app.photo.adapter.BindingViewHolder
import com.km.core.R
import com.km.core.function.room_common.RoomTypeEnum
import com.km.core.room.ui.LiveMessageAdapter

class NoSupportLiveMsgAdapter : LiveMessageAdapter() {
    /**
     * Ties this adapter to RoomTypeEnum.Live.
     */
    override fun getRoomType(): RoomTypeEnum = RoomTypeEnum.Live

    override fun createOtherViewHolder(inflater: LayoutInflater?, parent: ViewGroup, viewType: Int): BindingViewHolder {
        // inflater must be non-null here, or !! throws NullPointerException.
        val binding = DataBindingUtil.inflate<PlainBaseBinding>(inflater!!, R.layout.item_live_msg_no_support, parent, false)!!
        return BlankMessageHolder(binding)
    }

    override fun bindOtherViewHolder(holder: BindingViewHolder, position: Int) {
        val item = items[position]

    }
}
