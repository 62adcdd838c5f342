/*
 * Extends the shared live-message adapter for chat rooms, adding image messages as view type 5.
 * createOtherViewHolder builds either an image holder or a no-support placeholder, and
 * bindOtherViewHolder binds only the image rows and wires their picture and avatar clicks back to
 * the adapter's listener.
 */
package chat

import app.photo.adapter.BindingViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.AbstractUserHeadItemBinding
import app.binding.PlainBaseBinding
import com.km.core.R
import com.km.core.function.room_common.RoomTypeEnum
import com.km.core.room.model.LiveMsgItem
import com.km.core.room.ui.LiveMessageAdapter
import app.live.message2.BlankMessageHolder
import app.live.message2.LiveImageMsgViewHolder
import app.media.ui.singleClick

class LiveMsgAdapter : LiveMessageAdapter() {

    override fun getRoomType(): RoomTypeEnum = RoomTypeEnum.Chat

    override fun bindOtherViewHolder(holder: BindingViewHolder, position: Int) {
        // The cast allows null, but the type 5 branch dereferences the item with !!, so an image
        // row needs a non-null item.
        val liveMsgItem = items[position] as LiveMsgItem?
        //图片消息
        if(holder.getItemViewType() == 5){
            (holder as LiveImageMsgViewHolder).bind(position,liveMsgItem!!)
            //支持图片的拓展
            holder.binding.ivPicture.setOnClickListener { v ->
                val ip = (holder as LiveImageMsgViewHolder).bindingAdapterPosition
                // bindingAdapterPosition is -1 (RecyclerView.NO_POSITION) once the holder is
                // detached or its item removed; such taps are dropped.
                if (ip != -1) {
                    getListener()?.onInnerClick(items[ip] as LiveMsgItem,ip)
                }
            }
            //设置快捷点击
            holder.binding.userHead.singleClick { v -> notifyItemClick(holder) }
        }
    }

    override fun createOtherViewHolder(inflater: LayoutInflater?, parent: ViewGroup, type: Int): BindingViewHolder {
        // Type 5 must match the check in bindOtherViewHolder, which casts the holder to
        // LiveImageMsgViewHolder.
        if (type == 5) {
            val picBinding = DataBindingUtil.inflate<AbstractUserHeadItemBinding>(inflater!!, R.layout.item_talk_msg_chat_pic, parent, false)
            return LiveImageMsgViewHolder(picBinding!!)
        }
        // Any other unhandled type gets the no-support layout and a BlankMessageHolder, which
        // bindOtherViewHolder leaves unbound.
        val noSupportBinding = DataBindingUtil.inflate<PlainBaseBinding>(inflater!!, R.layout.item_live_msg_no_support, parent, false)
        return BlankMessageHolder(noSupportBinding!!)
    }
}
