/*
 * Shows live-room chat messages by view type. onCreateViewHolder inflates a data-binding layout
 * for each known type, and onBindViewHolder casts the holder to the matching class and binds the
 * LiveMsgItem. Unlisted types go to the subclass through createOtherViewHolder and
 * bindOtherViewHolder, and getRoomType changes how the text and gift rows are built. One
 * MessageActionListener, set through setListener, is shared: the adapter forwards row clicks and
 * long presses to it and hands it to several holders. Click handlers look up the item from the
 * holder's current adapter position and ignore NO_POSITION.
 */
package com.km.core.room.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.AbstractChatItemBinding
import app.live.message2.ActionMessageHolder
import app.live.message2.BodyMessageHolder
import app.live.message2.EnterMessageHolder
import app.live.message2.GiftMessageHolder
import app.live.message2.LiveTextMsgViewHolder
import app.live.message2.PictureMessageHolder
import app.live.message2.RedPacketRecvHolder
import app.live.message2.RedPacketSendHolder
import app.live.message2.RoomNameHolder
import app.live.message2.TextMessageHolder
import app.live.message2.VoiceGuideHolder
import app.media.ui.singleClick
import app.navigation.toRoundedPx
import app.photo.adapter.BindingViewHolder
import app.util.DisplayUtils
import com.km.core.R
import com.km.core.function.room_common.RoomTypeEnum
import com.km.core.room.model.LiveMsgItem

/**
 * 类说明：直播间消息列表adapter
 */
abstract class LiveMessageAdapter : BaseItemAdapter<LiveMsgItem, BindingViewHolder>() {

    /**
     * Returns the backing list itself, not a copy, so later addItem and clearItems calls show
     * through it; being copy-on-write, it can be iterated while items are added without throwing.
     */
    val messages: List<LiveMsgItem>
        get() {
            return items
        }

    /**
     * Null until setListener is called; every forward checks for null, so events that happen
     * before then are dropped.
     */
    private var listener: MessageActionListener? = null

    fun getListener(): MessageActionListener? {
        return listener
    }

    /**
     * Handlers are set again on every bind because holders are recycled. They pass the holder, not
     * this position, so a tap resolves to the item at the holder's position at that moment.
     */
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val liveMsgItem = items[position]
        holder.itemView.setOnClickListener { view: View? ->
            notifyItemClick(
                holder
            )
        }
        holder.itemView
            .setOnLongClickListener {
                notifyLongPress(holder)
                // Returning true consumes the long press, so the view does not also perform a
                // click.
                true
            }
        // Each handled type binds and returns. Types with no branch, for example 1 or 5, fall
        // through to bindOtherViewHolder. These numbers must match the branches in
        // onCreateViewHolder, or the cast meets a holder of another class and throws.
        when (holder.itemViewType) {
            2 -> {
                val nickViewHolder = holder as TextMessageHolder
                nickViewHolder.bindItem(position, liveMsgItem)
                return
            }

            0 -> {
                val textHolder = holder as LiveTextMsgViewHolder
                textHolder.bind(position, liveMsgItem)
                // A tap on the avatar gives the same onItemClick as a tap on the row.
                textHolder.binding.userHead.singleClick {
                    notifyItemClick(
                        holder
                    )
                }
                // The lambda reads the listener field when it runs, so a listener set after
                // binding still receives translate actions, with the index the holder supplies.
                textHolder.translateCallback = { item, i ->
                    listener?.onItemAction(item, i)
                }
                return
            }

            3 -> {
                val giftHolder = holder as GiftMessageHolder
                // The listener is copied into the holder at bind time, so one set later reaches
                // this holder only after it is bound again.
                giftHolder.listener = listener
                giftHolder.bindItem(position, liveMsgItem)
                return
            }

            -1 -> {
                val enterHolder =
                    holder as EnterMessageHolder
                enterHolder.bindItem(position, liveMsgItem)
                return
            }

            11 -> {
                val guideHolder =
                    holder as VoiceGuideHolder
                guideHolder.listener = listener
                guideHolder.bindItem(position, liveMsgItem)
                return
            }

            6 -> {
                val pictureHolder =
                    holder as PictureMessageHolder
                pictureHolder.bindItem(position, liveMsgItem)
                // A picture tap goes to onInnerClick, not onItemClick, with the item at the
                // holder's current position.
                pictureHolder.binding.picView.setOnClickListener { v: View? ->
                    val pos = holder.getBindingAdapterPosition()
                    if (pos != RecyclerView.NO_POSITION) {
                        listener?.onInnerClick(items[pos], pos)
                    }
                }
                return
            }

            7 -> {
                val actionHolder =
                    holder as ActionMessageHolder
                actionHolder.listener = listener
                actionHolder.bindItem(position, liveMsgItem)
                return
            }

            4 -> {
                val sysHolder =
                    holder as BodyMessageHolder
                sysHolder.bindItem(position, liveMsgItem)
                return
            }

            8 -> {
                val sendHolder =
                    holder as RedPacketSendHolder
                sendHolder.listener = listener
                sendHolder.bindItem(position, liveMsgItem)
                return
            }

            9 -> {
                val recvHolder =
                    holder as RedPacketRecvHolder
                recvHolder.listener = listener
                recvHolder.bindItem(position, liveMsgItem)
                return
            }

            10 -> {
                val roomNameHolder =
                    holder as RoomNameHolder
                roomNameHolder.listener = listener
                roomNameHolder.bind(position, liveMsgItem)
                return
            }

            else -> {}
        }
        bindOtherViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // Lets rows draw outside their own bounds inside the list.
        parent.setClipChildren(false)
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            2 -> {
                return TextMessageHolder(
                    DataBindingUtil.inflate(
                        inflater, R.layout.item_live_msg_focus, parent, false
                    )
                )
            }

            0 -> {
                val chat = DataBindingUtil.inflate<AbstractChatItemBinding>(
                    inflater, R.layout.item_talk_msg_chat_text, parent, false
                )
                // Chat rooms cap the bubble at the screen width minus 178 after toRoundedPx. If
                // the screen is 1080 and 178 becomes 534, the cap is 546. Other rooms use a fixed
                // cap of 164 after toRoundedPx.
                if (getRoomType() == RoomTypeEnum.Chat) {
                    chat.clContent.maxWidth = DisplayUtils.getScreenWidth() - 178.toRoundedPx()
                } else {
                    chat.clContent.maxWidth = 164.toRoundedPx()
                }
                return LiveTextMsgViewHolder(
                    chat
                )
            }

            // Only the gift holder receives the room type.
            3 -> {
                return GiftMessageHolder(
                    DataBindingUtil.inflate(
                        inflater, R.layout.item_live_msg_gift, parent, false
                    ), getRoomType()
                )
            }

            -1 -> {
                return EnterMessageHolder(
                    DataBindingUtil.inflate(
                        inflater, R.layout.item_live_msg_enter, parent, false
                    )
                )
            }

            7 -> {
                return ActionMessageHolder(
                    DataBindingUtil.inflate(
                        inflater,
                        R.layout.item_live_msg_gift_tips,
                        parent,
                        false
                    )
                )
            }

            11 -> {
                return VoiceGuideHolder(
                    DataBindingUtil.inflate(
                        inflater,
                        R.layout.item_live_msg_mic_guide,
                        parent,
                        false
                    )
                )
            }

            6 -> {
                return PictureMessageHolder(
                    DataBindingUtil.inflate(
                        inflater,
                        R.layout.item_live_msg_bulletin,
                        parent,
                        false
                    )
                )
            }

            4 -> {
                return BodyMessageHolder(
                    DataBindingUtil.inflate(
                        inflater,
                        R.layout.item_live_msg_sys,
                        parent,
                        false
                    )
                )
            }

            8 -> {
                return RedPacketSendHolder(
                    DataBindingUtil.inflate(
                        inflater,
                        R.layout.item_live_msg_send_red_packet,
                        parent,
                        false
                    )
                )
            }

            9 -> {
                return RedPacketRecvHolder(
                    DataBindingUtil.inflate(
                        inflater,
                        R.layout.item_live_msg_recv_red_packet,
                        parent,
                        false
                    )
                )
            }

            // Uses the same layout as type 7 but a different holder class.
            10 -> {
                return RoomNameHolder(
                    DataBindingUtil.inflate(
                        inflater,
                        R.layout.item_live_msg_gift_tips,
                        parent,
                        false
                    )
                )
            }

            else -> {}
        }
        // Reached only when no branch above returned a holder.
        return createOtherViewHolder(inflater, parent, viewType)
    }

    /**
     * Subclasses supply the room type and handle every view type not listed above, both when
     * creating and when binding.
     */
    abstract fun getRoomType(): RoomTypeEnum
    abstract fun bindOtherViewHolder(holder: BindingViewHolder, position: Int)
    abstract fun createOtherViewHolder(
        inflater: LayoutInflater?,
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder

    /**
     * Passes the item at the holder's current position, or nothing if the holder is no longer in
     * the adapter.
     */
    fun notifyLongPress(holder: BindingViewHolder) {
        if (listener != null) {
            val pos = holder.getBindingAdapterPosition()
            if (pos != RecyclerView.NO_POSITION) {
                listener?.onItemLongPress(items[pos])
            }
        }
    }

    /**
     * fromClick is always true when the call comes from this adapter.
     */
    fun notifyItemClick(holder: BindingViewHolder) {
        if (listener != null) {
            val pos = holder.getBindingAdapterPosition()
            if (pos != RecyclerView.NO_POSITION) {
                listener?.onItemClick(items[pos], true)
            }
        }
    }

    fun setListener(listener: MessageActionListener) {
        this.listener = listener
    }

    /**
     * Implementers must provide every method except onListReady. This adapter itself calls only
     * onItemClick, onItemLongPress, onItemAction and onInnerClick.
     */
    interface MessageActionListener {
        fun onItemClick(item: LiveMsgItem?, fromClick: Boolean)

        /**
         * 长按点击
         *
         */
        fun onItemLongPress(item: LiveMsgItem?)

        /**
         * 具体的某个操作
         *
         */
        fun onItemAction(item: LiveMsgItem?, position: Int)

        /**
         * 内部点击事件，即点击item中的某一个组件
         *
         */
        fun onInnerClick(item: LiveMsgItem?, position: Int)
        fun onItemHide(item: LiveMsgItem?)
        fun onItemExpose(item: LiveMsgItem?)

        /**
         * 下拉刷新
         */
        fun onRefresh()

        /**
         * 列表初始化完成回调
         */
        fun onListReady() {}

        fun onMessageSend(text: String?)
    }
}
