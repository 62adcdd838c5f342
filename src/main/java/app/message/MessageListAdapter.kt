/*
 * Adapts a caller-owned, mutable list of chat messages to a RecyclerView. It picks a data-binding
 * layout and holder class from each message's type, binds the holder, and sends taps and
 * popup-menu actions to listeners the caller sets. getItemViewType returns the message type,
 * onCreateViewHolder inflates the layout and holder for that type, and onBindViewHolder casts the
 * holder back to the same class before wiring it. The two switches must therefore list the same
 * type values. Names, user info and listeners live in fields that are read at bind or click time.
 * The caller must notify the adapter after it edits messages.
 */
package app.message

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Checkable
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.util.UserManager
import app.databinding2.TextBubbleItemBase as ItemChatNoSupportBinding
import app.databinding2.ChatMsgItemBinding as ItemPrivateChatReceiveFamilyBinding
import app.databinding2.PrivateChatItemBaseBinding as ItemPrivateChatReceiveGiveBinding
import app.databinding2.ChatMsgItemBaseBinding as ItemPrivateChatReceiveGiveCpBinding
import app.databinding2.LocationMsgBaseBinding as ItemPrivateChatReceiveLocationBinding
import app.databinding2.FileMsgVariantBaseBinding as ItemPrivateChatReceiveMediaBinding
import app.databinding2.ChatItemWebBinding as ItemPrivateChatReceiveWebBinding
import app.databinding2.MsgItemWithFamilyBase as ItemPrivateChatSendFamilyBinding
import app.databinding2.RevokeMsgItemBase as ItemPrivateChatSendGiveBinding
import app.databinding2.PrivateChatBubbleBaseBinding as ItemPrivateChatSendGiveCpBinding
import app.databinding2.ChatMsgBaseBinding as ItemPrivateChatSendLocationBinding
import app.databinding2.ChatMessageBaseBinding as ItemPrivateChatSendMediaBinding
import app.databinding2.ChatTextBaseBinding as ItemPrivateChatSendWebBinding
import app.databinding2.FileMsgBaseBinding as ItemPrivateChatSnapReceiveBinding
import app.databinding2.QuoteFileMsgBaseBinding as ItemPrivateChatSnapSendBinding
import app.databinding2.ChatItemSoundBinding as ItemPrivateChatSoundReceiveBinding
import app.databinding2.SoundMsgItemBase as ItemPrivateChatSoundSendBinding
import app.databinding2.ExtraMsgItemBase as ItemPrivateChatTextReceiveBinding
import app.databinding2.PrivateChatRevokeBaseBinding as ItemPrivateChatTextSendBinding
import app.databinding2.TextViewBaseBinding as ItemPrivateChatTipsBinding
import app.databinding2.RoomItemBinding as PrivateChatShareRoomReceiveBinding
import app.databinding2.PrivateChatTextBinding as PrivateChatShareRoomSendBinding
import app.databinding2.RoomCardBaseBinding as PrivateChatShareUserPageReceiveBinding
import app.databinding2.UserCardBaseBinding as PrivateChatShareUserPageSendBinding
import im.callback.MessageReceiveListener
import chat.holder.*
import com.km.core.function.item_package.BackpackAnalytics
import com.km.core.function.vip.VipCenterDialogFragment
import com.km.core.model.ShareFamilyItem
import com.km.core.model.ShareRoomItem
import com.km.core.model.ShareWebItem
import com.km.core.model.UserInfo
import com.km.core.view.WrapSVGAImageView
import com.km.tim.R
import com.km.tim.model.IMWrapTimMessage
import com.km.tim.model.ShareUserPageItem
import app.ui.getGson
import app.locale.LanguageManager
import app.report.PageSource
import app.report.PageSourceResolver
import app.report.PrivilegeType
import app.report.SensorsTracker
import app.navigation.getTagLong
import app.navigation.openItemPackage
import app.navigation.setTagLong
import app.navigation.toRoundedPx
import vip.VipCenterSource
import app.user2.toVipType
import app.media.ui.VipStatus

/**
 * messages is public and mutable, and every read goes through it at bind or click time. context
 * serves three purposes: it builds the inflater, it is handed to the text holders, and it opens
 * the item package.
 */
class MessageListAdapter(var messages: MutableList<IMWrapTimMessage>, val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Built from context on first use, which is the first onCreateViewHolder call, and reused for
     * every later inflation.
     */
    private val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }
    private var selectionListener: SelectionListener? = null

    /**
     * Passed to each holder when it is created and called directly by the share-user cards of
     * types -8 and -7. Assigning it later does not reach holders that already exist.
     */
    var userClickListener: UserClickListener? = null
    /**
     * Called from the gift labels of types 22, 23, 41 and 42, and from the accept and reject
     * buttons of type 42. When it is null, those taps still pass the debounce but notify nobody.
     */
    private var messageActionListener: MessageActionListener? = null
    /**
     * Receives the actions that onPopupAction forwards from each holder's composeViewMsgPopup.
     * When it is null, Copy, Delete, Quote, Revoke and Translation actions do nothing.
     */
    private var menuListener: MessageMenuListener? = null
    /**
     * Called when the sound bubble of type 17 or 18 is clicked, with that holder's svga view and
     * the bound position.
     */
    var svgaClickListener: SvgaClickListener? = null
    /**
     * Given to every UserMessageHolder on bind. Its headImg also becomes the avatar passed to the
     * location listener for type 29.
     */
    private var myUserInfo: UserInfo? = null
    /**
     * Affects only holders bound after this call. Rows already on screen keep the earlier user
     * info until they are bound again.
     */
    fun setMyUserInfo(userInfo: UserInfo?) {
        myUserInfo = userInfo
    }

    /**
     * Handed on bind to holders that are PrivateChatMessageHolder but not UserMessageHolder,
     * because the check in onBindViewHolder is an else-if.
     */
    private var resendListener: MessageReceiveListener? = null
    /**
     * Called from the room cards of types -5 and -6.
     */
    private var roomShareListener: RoomShareListener? = null
    /**
     * Called from the family cards of types 39 and 40.
     */
    private var familyClickListener: FamilyClickListener? = null
    /**
     * Called from the location bubbles of types 28 and 29.
     */
    private var locationListener: LocationClickListener? = null
    /**
     * Called from the web share cards of types 37 and 38.
     */
    private var webClickListener: WebClickListener? = null
    /**
     * Passed to the sent-side holders of types 1, 17, 22, 24, 28 and 41 through their bind
     * methods.
     */
    private var selfName: String? = null
    /**
     * Passed to the received-side holders of types 2, 18, 23, 25, 29 and 42 through their bind
     * methods.
     */
    private var peerName: String? = null
    /**
     * Set on the tips holder of type -100 every time it is bound, so a later change takes effect
     * at the next bind.
     */
    private var tipsListener: TipsMessageViewHolder.TipClickListener? = null

    /**
     * Holders read the name only when bound. Rows already visible show the old name until they are
     * rebound.
     */
    fun setSelfName(name: String?) {
        this.selfName = name
    }

    fun setPeerName(name: String?) {
        this.peerName = name
    }

    interface SelectionListener

    /**
     * uid comes from the ShareUserPageItem parsed out of the message's customContent.
     */
    interface UserClickListener {
        fun onUserClick(uid: Int)
    }

    /**
     * type and rid come from the parsed ShareRoomItem. position is the adapter position captured
     * when the card was bound.
     */
    interface RoomShareListener {
        fun onRoomShare(type: Int, position: Int, rid: Int)
    }

    /**
     * Both sound bubbles pass their own view id as layoutId, so the listener can tell which layout
     * the click came from.
     */
    interface SvgaClickListener {
        fun onSvgaClick(svgaView: WrapSVGAImageView, position: Int, layoutId: Int)
    }

    /**
     * fid is passed as the toString form of the parsed ShareFamilyItem.fid.
     */
    interface FamilyClickListener {
        fun onFamilyClick(fid: String)
    }

    /**
     * latitude and longitude are read from the message at click time. avatar falls back to an
     * empty string when no head image is known.
     */
    interface LocationClickListener {
        fun onLocationClick(latitude: Double, longitude: Double, avatar: String)
    }

    /**
     * url is shareInsideUrl of the parsed ShareWebItem, or an empty string when that is null.
     */
    interface WebClickListener {
        fun onWebClick(url: String)
    }

    /**
     * The adapter calls all three methods from plain click listeners, never from gesture
     * detection. A label tap calls onMessageTap, and the two buttons of type 42 call the other two
     * methods.
     */
    interface MessageActionListener {
        fun onMessageLongPress(message: IMWrapTimMessage)


        fun onMessageTap(message: IMWrapTimMessage)

        fun onMessageDoubleTap(message: IMWrapTimMessage)
    }

    /// 弹窗菜单-动作
    interface MessageMenuListener {
        /// 重新翻译
        fun onTranslate(message: IMWrapTimMessage, position: Int)

        /**
         * Triggered by MessageMenuAction.Quote with the message at the row's bound position.
         */
        fun onQuote(message: IMWrapTimMessage)

        /// 复制文本
        fun onCopy(message: IMWrapTimMessage)

        /// 删除
        fun onDelete(message: IMWrapTimMessage, position: Int)

        /**
         * Triggered by MessageMenuAction.Revoke. No position is passed, so the listener must
         * locate the message itself if it needs the row.
         */
        fun onRevoke(message: IMWrapTimMessage)
    }

    /**
     * Finds the first message whose id matches and redraws only that row. If no id matches,
     * indexOfFirst returns -1 and nothing is notified. If several messages share the id, only the
     * first is refreshed.
     */
    fun refreshMessageById(msgId: String) {
        val findIndex = messages.indexOfFirst { it.id == msgId }
        if (findIndex >= 0) {
            notifyItemChanged(findIndex)
        }
    }

    /**
     * Sets snapImageExpired on the first message with this id and redraws its row. The position
     * comes from indexOf, which compares by equality. For example, with ids [a, b, b], passing b
     * flags and refreshes index 1 only. An unknown id changes nothing.
     */
    fun markSnapImageExpired(msgId: String) {
        messages.filter { it.id == msgId }.takeIf { it.isNotEmpty() }?.get(0)?.apply {
            this.snapImageExpired = true
            notifyItemChanged(messages.indexOf(this))
        }
    }

    /**
     * Maps each view type to a layout and holder class; onBindViewHolder casts to the same
     * classes. Several types share one layout. For example, -3, -2, 3 and 5 all use the send-media
     * layout, and any unlisted type, including -1, falls to the unsupported layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            -100 -> {
                // Type -100 inflates the tips layout. Its bind passes only the time and
                // tipsListener.
                val binding = DataBindingUtil.inflate<ItemPrivateChatTipsBinding>(
                    inflater, R.layout.item_private_chat_tips, parent, false
                )
                TipsMessageViewHolder(binding)
            }
            // 礼物
            22 -> {
                // Type 22 inflates the send-give layout with GiftTextHolder. Type 24 below uses
                // the same layout with a different holder class, so the two holders are not
                // interchangeable in the bind casts.
                val binding = DataBindingUtil.inflate<ItemPrivateChatSendGiveBinding>(
                    inflater, R.layout.item_private_chat_send_give, parent, false
                )
                GiftTextHolder(binding)
            }

            23 -> {
                val binding = DataBindingUtil.inflate<ItemPrivateChatReceiveGiveBinding>(
                    inflater, R.layout.item_private_chat_receive_give, parent, false
                )
                // Type 23 inflates the receive-give layout, which type 25 shares with
                // GiftBackpackViewHolder.
                GiftBubbleHolder(binding)
            }

            24 -> {
                val binding = DataBindingUtil.inflate<ItemPrivateChatSendGiveBinding>(
                    inflater, R.layout.item_private_chat_send_give, parent, false
                )
                CustomContentViewHolder(binding)
            }

            25 -> {
                val binding = DataBindingUtil.inflate<ItemPrivateChatReceiveGiveBinding>(
                    inflater, R.layout.item_private_chat_receive_give, parent, false
                )
                GiftBackpackViewHolder(binding)
            }

            41 -> {
                val binding = DataBindingUtil.inflate<ItemPrivateChatSendGiveCpBinding>(
                    inflater, R.layout.item_private_chat_send_give_cp, parent, false
                )
                // Types 41 and 42 use the give-cp layouts. Type 42's holder exposes the tvAccept
                // and tvReject buttons that the bind step wires.
                GiftGiveViewHolder(binding)
            }

            42 -> {
                val binding = DataBindingUtil.inflate<ItemPrivateChatReceiveGiveCpBinding>(
                    inflater, R.layout.item_private_chat_receive_give_cp, parent, false
                )
                PrivateGiftViewHolder(
                    binding
                )
            }
            -3, -2, 3, 5 -> {
                // These four types share one send-media holder, which is bound through
                // bindMediaBubble.
                val binding = DataBindingUtil.inflate<ItemPrivateChatSendMediaBinding>(
                    inflater, R.layout.item_private_chat_send_media, parent, false
                )
                MediaBubbleViewHolder(binding)
            }
            // 发送文字消息
            1 -> {
                val binding = DataBindingUtil.inflate<ItemPrivateChatTextSendBinding>(
                    inflater,
                    R.layout.item_private_chat_text_send,
                    parent,
                    false,
                )
                // For every language except TAIWAN, both the text and its translation view are
                // capped at 235.5 converted by toRoundedPx. For TAIWAN, the layout's own maxWidth
                // stays in effect.
                if (LanguageManager.currentLanguage != LanguageManager.AppLanguage.TAIWAN) {
                    binding.itemPrivateChatTextBubble.maxWidth = 235.5.toRoundedPx()
                    binding.itemPrivateChatTextBubbleTranslate.maxWidth = 235.5.toRoundedPx()
                }
                // The text holders also receive context, unlike most other holders created here.
                TextMessageViewHolder(binding, context)
            }
            // 接收文字消息
            2 -> {
                val binding = DataBindingUtil.inflate<ItemPrivateChatTextReceiveBinding>(
                    inflater, R.layout.item_private_chat_text_receive, parent, false
                )
                // This is the same width cap as for sent text, applied to the text and translation
                // views.
                if (LanguageManager.currentLanguage != LanguageManager.AppLanguage.TAIWAN) {
                    binding.itemPrivateChatTextBubble.maxWidth = 235.5.toRoundedPx()
                    binding.itemPrivateChatTextBubbleTranslate.maxWidth = 235.5.toRoundedPx()
                }
                TextBubbleHolder(binding, context)
            }
            // 接收图片
            4, 6 -> {
                val binding = DataBindingUtil.inflate<ItemPrivateChatReceiveMediaBinding>(
                    inflater, R.layout.item_private_chat_receive_media, parent, false
                )
                // Types 4 and 6 share the receive-media layout. The bind step sets only the time
                // and the popup.
                MediaMessageViewHolder(binding)
            }
            // 语音信息
            17 -> {
                val binding = DataBindingUtil.inflate<ItemPrivateChatSoundSendBinding>(
                    inflater, R.layout.item_private_chat_sound_send, parent, false
                )
                // Types 17 and 18 are the only holders whose bubble click goes to
                // svgaClickListener, and that click is not debounced.
                VoiceBubbleHolder(binding)
            }

            18 -> {
                val binding = DataBindingUtil.inflate<ItemPrivateChatSoundReceiveBinding>(
                    inflater, R.layout.item_private_chat_sound_receive, parent, false
                )

                VoiceMessageViewHolder(binding)
            }

            19, 26, 30, 31, 32, 34, 35 -> {
                // Seven types share the snap-send layout with VideoMessageViewHolder and are all
                // bound by bindVideo.
                val binding = DataBindingUtil.inflate<ItemPrivateChatSnapSendBinding>(
                    inflater, R.layout.item_private_chat_snap_send, parent, false
                )
                VideoMessageViewHolder(binding)
            }

            20, 27, 33, 36 -> {
                // Four types share the snap-receive layout with ImageMessageViewHolder and are all
                // bound by bindImage.
                val binding = DataBindingUtil.inflate<ItemPrivateChatSnapReceiveBinding>(
                    inflater, R.layout.item_private_chat_snap_receive, parent, false
                )
                ImageMessageViewHolder(binding)
            }

            -8 -> {
                // Type -8 uses the user-page send layout, and type -7 below uses the receive
                // layout. Both bind from a ShareUserPageItem parsed during binding.
                val binding = DataBindingUtil.inflate<PrivateChatShareUserPageSendBinding>(
                    inflater, R.layout.item_private_chat_share_user_page_send, parent, false
                )

                ShareUserViewHolder(binding)
            }

            -7 -> {
                val binding = DataBindingUtil.inflate<PrivateChatShareUserPageReceiveBinding>(
                    inflater, R.layout.item_private_chat_share_user_page_receive, parent, false
                )

                ShareUserPageHolder(binding)
            }


            -5 -> {
                // Types -5 and -6 use the room share layouts. Both bind from a ShareRoomItem and
                // report taps to roomShareListener.
                val binding = DataBindingUtil.inflate<PrivateChatShareRoomReceiveBinding>(
                    inflater, R.layout.item_private_chat_share_room_receive, parent, false
                )

                ShareRoomHolder(binding)
            }

            -6 -> {
                val binding = DataBindingUtil.inflate<PrivateChatShareRoomSendBinding>(
                    inflater, R.layout.item_private_chat_share_room_send, parent, false
                )

                ShareRoomBubbleHolder(binding)
            }

            28 -> {
                // Types 28 and 29 are location messages. Their bubble click passes coordinates and
                // an avatar, and the avatar source differs between the two types.
                val binding = DataBindingUtil.inflate<ItemPrivateChatSendLocationBinding>(
                    inflater, R.layout.item_private_chat_send_location, parent, false
                )

                LocationMessageViewHolder(binding)
            }

            29 -> {
                val binding = DataBindingUtil.inflate<ItemPrivateChatReceiveLocationBinding>(
                    inflater, R.layout.item_private_chat_receive_location, parent, false
                )

                LocationBubbleHolder(binding)
            }

            37 -> {
                val binding = DataBindingUtil.inflate<ItemPrivateChatSendWebBinding>(
                    inflater, R.layout.item_private_chat_send_web, parent, false
                )

                // Types 37 and 38 use the web share layouts and are bound from a parsed
                // ShareWebItem.
                GroupPurchaseShareBubbleViewHolder(binding)
            }

            38 -> {
                val binding = DataBindingUtil.inflate<ItemPrivateChatReceiveWebBinding>(
                    inflater, R.layout.item_private_chat_receive_web, parent, false
                )

                GroupPurchaseShareViewHolder(binding)
            }

            39 -> {
                // Types 39 and 40 use the family share layouts and are bound from a parsed
                // ShareFamilyItem.
                val binding = DataBindingUtil.inflate<ItemPrivateChatSendFamilyBinding>(
                    inflater, R.layout.item_private_chat_send_family, parent, false
                )

                ShareFamilyTextHolder(binding)
            }

            40 -> {
                val binding = DataBindingUtil.inflate<ItemPrivateChatReceiveFamilyBinding>(
                    inflater, R.layout.item_private_chat_receive_family, parent, false
                )

                ShareFamilyBubbleHolder(binding)
            }

            else -> {
                // Catches every type not listed above, including -1, which getItemViewType returns
                // for a position outside the list.
                val binding = DataBindingUtil.inflate<ItemChatNoSupportBinding>(
                    inflater, R.layout.item_chat_no_support, parent, false
                )
                NotSupportedMessageHolder(binding)
            }
        }.apply {
            // Copies the current userClickListener reference into the new holder. Setting the
            // field later does not update holders already created.
            this.listener = userClickListener
        }
    }

    override fun getItemCount(): Int = messages.size
    override fun getItemViewType(position: Int): Int {
        // Returns the message's own type field. A position past the end yields -1, which creates
        // the unsupported holder. With three messages, position 5 returns -1.
        return messages.getOrNull(position)?.type ?: -1
    }

    /**
     * Skips binding when the position has no message. It hands the holder either user info or the
     * resend listener, then dispatches on message.type. Each branch casts to the holder class that
     * onCreateViewHolder made for that type and, for most types, installs fresh click and popup
     * handlers, replacing those from an earlier bind of the recycled holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = messages.getOrNull(position) ?: return
        // The two cases exclude each other. A holder matching UserMessageHolder never receives
        // resendListener here, and neither call happens while its field is null.
        if (holder is UserMessageHolder) {
            myUserInfo?.let { userInfo ->
                holder.setUserInfo(userInfo)
            }
        } else if (holder is PrivateChatMessageHolder) {
            resendListener?.let { l ->
                holder.setListener(l)
            }
        }
        when (message.type) {
            // 礼物
            22 -> {
                val giftTextHolder = (holder as GiftTextHolder)
                // Binding takes the whole list and the position, not just one message, so the
                // holder can read other entries.
                giftTextHolder.bindExtra(position, messages, selfName)
                giftTextHolder.binding.composeViewMsgPopup.apply {
                    // The popup handler captures this bind's position. onPopupAction then indexes
                    // messages directly with it.
                    this.onClick = {
                        onPopupAction(position, it)
                    }
                }
                val roomBg = giftTextHolder.binding.tvShowGift
                // The view's tag stores the time of the last accepted click, and a click within
                // 700 ms of it is ignored. Example: if a click was accepted at 10000 ms, a click
                // at 10500 is dropped (difference 500), and one at 10800 is accepted (difference
                // 800) and becomes the new stored time.
                roomBg.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    // A view that implements Checkable skips the 700 ms wait and handles every
                    // click.
                    if (currentTimeMillis - roomBg.getTagLong() > 700L || roomBg is Checkable) {
                        roomBg.setTagLong(currentTimeMillis)
                        // Looks up the message again at click time. If the list has shrunk below
                        // this position, the tap is dropped.
                        val message = messages.getOrNull(position)
                        message?.let {
                            messageActionListener?.let {
                                it.onMessageTap(message)
                            }
                        }
                    }
                }
            }

            23 -> {
                val giftBubbleHolder = (holder as GiftBubbleHolder)
                giftBubbleHolder.bindExtra(position, messages, peerName)
                giftBubbleHolder.binding.composeViewMsgPopup.apply {
                    this.onClick = {
                        onPopupAction(position, it)
                    }
                }
                // The time label on the received gift row forwards a debounced tap to
                // onMessageTap.
                val tvTime = giftBubbleHolder.binding.tvTime
                tvTime.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - tvTime.getTagLong() > 700L || tvTime is Checkable) {
                        tvTime.setTagLong(currentTimeMillis)
                        val message = messages.getOrNull(position)
                        message?.let {
                            messageActionListener?.let {
                                it.onMessageTap(message)
                            }
                        }
                    }
                }
            }

            24 -> {
                // Type 24 sets only the popup handler, so it has no tap handling beyond what its
                // holder does itself.
                val giftSendHolder = (holder as CustomContentViewHolder)
                giftSendHolder.bindWithExtra(position, messages, selfName)
                giftSendHolder.binding.composeViewMsgPopup.apply {
                    this.onClick = {
                        onPopupAction(position, it)
                    }
                }
            }

            25 -> {
                val giftBubbleHolder = (holder as GiftBackpackViewHolder)
                giftBubbleHolder.bindWithExtra(position, messages, peerName)
                giftBubbleHolder.binding.composeViewMsgPopup.apply {
                    this.onClick = {
                        onPopupAction(position, it)
                    }
                }
                val tvTime = giftBubbleHolder.binding.tvTime
                // Unlike the other gift rows, this label does not notify messageActionListener. A
                // debounced tap opens the item package and reports a backpack entry.
                tvTime.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - tvTime.getTagLong() > 700L || tvTime is Checkable) {
                        tvTime.setTagLong(currentTimeMillis)
                        context.openItemPackage()
                        BackpackAnalytics.reportEnterBackpack(BackpackAnalytics.BackpackEntrySource.OTHER_USER_SEND_GIFT_MSG)
                    }
                }
            }

            41 -> {
                val giftGiveViewHolder = (holder as GiftGiveViewHolder)
                // Type 41 binds with selfName and wires the same label tap as type 22.
                giftGiveViewHolder.bindWithExtra(position, messages, selfName)
                giftGiveViewHolder.binding.composeViewMsgPopup.apply {
                    this.onClick = {
                        onPopupAction(position, it)
                    }
                }
                // A click on the view-gift label is forwarded as a message tap.
                val tvRevokeText = giftGiveViewHolder.binding.tvShowGift
                tvRevokeText.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - tvRevokeText.getTagLong() > 700L || tvRevokeText is Checkable) {
                        tvRevokeText.setTagLong(currentTimeMillis)
                        val message = messages.getOrNull(position)
                        message?.let {
                            messageActionListener?.let {
                                it.onMessageTap(message)
                            }
                        }
                    }
                }

            }

            42 -> {
                val giftGiveViewHolder = (holder as PrivateGiftViewHolder)
                // Type 42 binds with peerName and wires three separately debounced buttons. Each
                // button keeps its own timestamp tag, so a tap on one does not block the others.
                giftGiveViewHolder.bindWithExtra(position, messages, peerName)
                giftGiveViewHolder.binding.composeViewMsgPopup.apply {
                    this.onClick = {
                        onPopupAction(position, it)
                    }
                }
                val tvShowGift = giftGiveViewHolder.binding.tvShowGift
                tvShowGift.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - tvShowGift.getTagLong() > 700L || tvShowGift is Checkable) {
                        tvShowGift.setTagLong(currentTimeMillis)
                        val message = messages.getOrNull(position)
                        message?.let {
                            messageActionListener?.let {
                                it.onMessageTap(message)
                            }
                        }
                    }
                }

                // A tap on the accept button is reported as onMessageLongPress.
                val intimacyText = giftGiveViewHolder.binding.tvAccept
                intimacyText.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - intimacyText.getTagLong() > 700L || intimacyText is Checkable) {
                        intimacyText.setTagLong(currentTimeMillis)
                        val message = messages.getOrNull(position)
                        message?.let {
                            messageActionListener?.let {
                                it.onMessageLongPress(message)
                            }
                        }
                    }
                }

                // A tap on the reject button is reported as onMessageDoubleTap.
                val giftText = giftGiveViewHolder.binding.tvReject
                giftText.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - giftText.getTagLong() > 700L || giftText is Checkable) {
                        giftText.setTagLong(currentTimeMillis)
                        val message = messages.getOrNull(position)
                        message?.let {
                            messageActionListener?.let {
                                it.onMessageDoubleTap(message)
                            }
                        }
                    }
                }

            }
            -3, -2, 3, 5 -> {
                // Binds time and popup only. These media rows install no click listener here.
                bindMediaBubble(holder, position)
            }
            -100 -> {
                val viewHolder = (holder as TipsMessageViewHolder)
                // The tips row gets only its time and tipsListener. No popup handler is set.
                viewHolder.bindTime(position, messages)
                viewHolder.setListener(tipsListener)
            }
            // 发送文字消息
            1 -> {
                val myMessageHolder = (holder as TextMessageViewHolder)
                // Text rows set the popup handler only. Taps on the bubble are left to the holder.
                myMessageHolder.bindWithText(position, messages, selfName)
                myMessageHolder.binding.composeViewMsgPopup.apply {
                    this.onClick = {
                        onPopupAction(position, it)
                    }
                }
            }
            // 接收图片
            4, 6 -> {
                val imageMessageHolder = (holder as MediaMessageViewHolder)
                imageMessageHolder.bindTime(position, messages)
                imageMessageHolder.binding.composeViewMsgPopup.apply {
                    this.onClick = {
                        onPopupAction(position, it)
                    }
                }
            }
            // 接收到文字消息
            2 -> {
                val textBubbleHolder = (holder as TextBubbleHolder)
                // The received text holder binds with peerName through bindBubbleUrl.
                textBubbleHolder.bindBubbleUrl(position, messages, peerName)
                textBubbleHolder.binding.composeViewMsgPopup.apply {
                    this.onClick = {
                        onPopupAction(position, it)
                    }
                }
            }
            //发送语音消息
            17 -> {
                val voiceBubbleHolder = (holder as VoiceBubbleHolder)
                voiceBubbleHolder.bindVoice(position, messages, selfName)
                voiceBubbleHolder.binding.composeViewMsgPopup.apply {
                    this.onClick = {
                        onPopupAction(position, it)
                    }
                }
                // The listener always receives the svga view, but layoutId is the id of the clicked
                // view, here the sound bubble.
                voiceBubbleHolder.binding.llItemPrivateChatSoundBubble.setOnClickListener {
                    svgaClickListener?.let { listener ->
                        val svga = voiceBubbleHolder.binding.svga
                        listener.onSvgaClick(svga, position, it.id)
                    }
                }
            }
            //接收语音消息
            18 -> {
                val viewHolder = (holder as VoiceMessageViewHolder)
                // Mirrors type 17 but binds with peerName through bindWithVoice.
                viewHolder.bindWithVoice(position, messages, peerName)
                viewHolder.binding.composeViewMsgPopup.apply {
                    this.onClick = {
                        onPopupAction(position, it)
                    }
                }
                // layoutId here is again the id of the tapped sound bubble.
                viewHolder.binding.llItemPrivateChatSoundBubble.setOnClickListener {
                    svgaClickListener?.let { listener ->
                        val svga = viewHolder.binding.svga
                        listener.onSvgaClick(svga, position, it.id)
                    }
                }
            }

            19, 26, 30, 31, 32, 34, 35 -> {
                // The bind is shared by seven types: time and popup only.
                bindVideo(holder, position)
            }
            //收到图片
            20, 27, 33, 36 -> {
                // The bind is shared by four types: time and popup only.
                bindImage(holder, position)
            }

            -8 -> {
                // The share data is parsed from customContent's string form on every bind. When
                // customContent is null, neither the bind call nor the click listener runs for
                // this row.
                val customContent = (messages.getOrNull(position)?.customContent)
                if (customContent != null) {
                    val share = getGson().fromJson(
                        customContent.toString(), ShareUserPageItem::class.java
                    )

                    val shareUserBinding = (holder as ShareUserViewHolder)
                    shareUserBinding.bindShareUser(position, messages, share)
                    val cardView = shareUserBinding.binding.itemPrivateChatTextBubble
                    cardView.setOnClickListener {
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - cardView.getTagLong() > 700L || cardView is Checkable) {
                            cardView.setTagLong(currentTimeMillis)
                            // The page source is set before the callback, so code reached from
                            // onUserClick can read it as SHARE.
                            PageSourceResolver.setPageSource(PageSource.SHARE.value)
                            // uid is forced non-null, so a parsed share without uid throws when
                            // the card is tapped.
                            userClickListener?.onUserClick(share.uid!!)
                        }
                    }
                }

            }

            -7 -> {
                val customContent = (messages.getOrNull(position)?.customContent)

                if (customContent != null) {
                    val share = getGson().fromJson(
                        customContent.toString(), ShareUserPageItem::class.java
                    )

                    val shareUserBinding = (holder as ShareUserPageHolder)
                    shareUserBinding.bindShareUserPage(position, messages, share)
                    // The receive-side holder exposes its card as itemBinding.roomCard rather than
                    // binding.itemPrivateChatTextBubble.
                    val cardView = shareUserBinding.itemBinding.roomCard
                    cardView.setOnClickListener {
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - cardView.getTagLong() > 700L || cardView is Checkable) {
                            cardView.setTagLong(currentTimeMillis)
                            PageSourceResolver.setPageSource(PageSource.SHARE.value)
                            userClickListener?.onUserClick(share.uid!!)
                        }
                    }
                }

            }

            28 -> {
                val viewHolder = (holder as LocationMessageViewHolder)
                // Type 28 binds with selfName and uses the bubble layout clPrivateChatTextBubble
                // as its tap target.
                viewHolder.bindWithTag(position, messages, selfName)

                viewHolder.binding.composeViewMsgPopup.apply {
                    this.onClick = {
                        onPopupAction(position, it)
                    }
                }
                val contentLayout = viewHolder.binding.clPrivateChatTextBubble
                contentLayout.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - contentLayout.getTagLong() > 700L || contentLayout is Checkable) {
                        contentLayout.setTagLong(currentTimeMillis)
                        messages.getOrNull(position)?.let {
                            // The avatar is the head image of UserManager's current user, read at
                            // click time, or an empty string when none is set.
                            locationListener?.onLocationClick(
                                it.latitude,
                                it.longitude,
                                UserManager.getInstance().currentUser?.headImg ?: "",
                            )

                        }
                    }
                }
            }

            29 -> {
                val bubbleHolder = (holder as LocationBubbleHolder)
                // Type 29 binds through bindMapUrl with peerName.
                bubbleHolder.bindMapUrl(position, messages, peerName)
                bubbleHolder.binding.composeViewMsgPopup.apply {
                    this.onClick = {
                        onPopupAction(position, it)
                    }
                }

                val contentLayout = bubbleHolder.binding.clPrivateChatTextBubble
                contentLayout.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - contentLayout.getTagLong() > 700L || contentLayout is Checkable) {
                        contentLayout.setTagLong(currentTimeMillis)
                        messages.getOrNull(position)?.let {
                            locationListener?.onLocationClick(
                                it.latitude, it.longitude, myUserInfo?.headImg ?: ""
                            )

                        }
                    }
                }
            }

            37 -> {
                //获取消息原始内容
                val customContent = (messages.getOrNull(position)?.customContent)
                if (customContent != null) {
                    // The web share is parsed as ShareWebItem on every bind. The safe call below
                    // on share covers Gson returning null.
                    val share = getGson().fromJson(
                        customContent.toString(), ShareWebItem::class.java
                    )

                    val box = (holder as GroupPurchaseShareBubbleViewHolder)
                    // bindShare receives the parsed share along with the list and position.
                    box.bindShare(position, messages, share)
                    box.binding.composeViewMsgPopup.apply {
                        this.onClick = {
                            onPopupAction(position, it)
                        }
                    }
                    val roomCard = box.binding.clPrivateChatTextBubble
                    roomCard.setOnClickListener {
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - roomCard.getTagLong() > 700L || roomCard is Checkable) {
                            roomCard.setTagLong(currentTimeMillis)
                            messages.getOrNull(position)?.let {
                                // The tap is dropped if the position no longer has a message.
                                // Otherwise shareInsideUrl is passed, or an empty string when it
                                // is null.
                                webClickListener?.onWebClick(share?.shareInsideUrl ?: "")
                            }
                        }

                    }
                }
            }

            38 -> {
                //获取消息原始内容
                val customContent = (messages.getOrNull(position)?.customContent)
                if (customContent != null) {
                    val share = getGson().fromJson(
                        customContent.toString(), ShareWebItem::class.java
                    )

                    val box = (holder as GroupPurchaseShareViewHolder)
                    // Same flow as type 37 but with the received-side holder.
                    box.bindShare(position, messages, share)
                    box.binding.composeViewMsgPopup.apply {
                        this.onClick = {
                            onPopupAction(position, it)
                        }
                    }
                    val roomCard = box.binding.clPrivateChatTextBubble
                    roomCard.setOnClickListener {
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - roomCard.getTagLong() > 700L || roomCard is Checkable) {
                            roomCard.setTagLong(currentTimeMillis)
                            messages.getOrNull(position)?.let {
                                webClickListener?.onWebClick(share?.shareInsideUrl ?: "")
                            }
                        }

                    }
                }
            }

            -6 -> {
                // Both type and rid are forced non-null when the card is tapped, so a share
                // lacking either throws at that point.
                val customContent = (messages.getOrNull(position)?.customContent)
                if (customContent != null) {
                    val share = getGson().fromJson(
                        customContent.toString(), ShareRoomItem::class.java
                    )
                    val shareRoomBinding = (holder as ShareRoomBubbleHolder)
                    shareRoomBinding.bindShareRoom(position, messages, share)
                    val cardView = shareRoomBinding.itemBinding.itemPrivateChatTextBubble
                    cardView.setOnClickListener {
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - cardView.getTagLong() > 700L || cardView is Checkable) {
                            cardView.setTagLong(currentTimeMillis)
                            // position here is the bind-time position, not re-read from the list.
                            roomShareListener?.onRoomShare(share.type!!, position, share.rid!!)
                        }
                    }
                }
            }

            -5 -> {
                val customContent = (messages.getOrNull(position)?.customContent)
                if (customContent != null) {
                    // Same as type -6 but with the receive-side holder, and the parsed value is
                    // named shareRoom.
                    val shareRoom = getGson().fromJson(
                        customContent.toString(), ShareRoomItem::class.java
                    )
                    val shareRoomBinding = (holder as ShareRoomHolder)
                    shareRoomBinding.bindShareRoom(position, messages, shareRoom)
                    val cardView = shareRoomBinding.itemBinding.itemPrivateChatTextBubble
                    cardView.setOnClickListener {
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - cardView.getTagLong() > 700L || cardView is Checkable) {
                            cardView.setTagLong(currentTimeMillis)
                            roomShareListener?.onRoomShare(shareRoom.type!!, position, shareRoom.rid!!)
                        }
                    }
                }
            }

            39 -> {
                val customContent = (messages.getOrNull(position)?.customContent)
                if (customContent != null) {
                    // Type 39 does not re-check the list at click time; type 40 below does.
                    val shareFamily = getGson().fromJson(
                        customContent.toString(), ShareFamilyItem::class.java
                    )
                    val shareFamilyHolder = (holder as ShareFamilyTextHolder)
                    shareFamilyHolder.bindShareFamily(position, messages, shareFamily)
                    shareFamilyHolder.itemBinding.composeViewMsgPopup.apply {
                        this.onClick = {
                            onPopupAction(position, it)
                        }
                    }
                    val roomCard = shareFamilyHolder.itemBinding.clPrivateChatTextBubble
                    roomCard.setOnClickListener {
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - roomCard.getTagLong() > 700L || roomCard is Checkable) {
                            roomCard.setTagLong(currentTimeMillis)
                            // fid is converted with toString before it reaches the listener.
                            familyClickListener?.onFamilyClick(shareFamily.fid.toString())
                        }
                    }
                }
            }

            40 -> {
                val customContent = (messages.getOrNull(position)?.customContent)
                if (customContent != null) {
                    val shareFamily = getGson().fromJson(
                        customContent.toString(), ShareFamilyItem::class.java
                    )
                    val shareFamilyHolder = (holder as ShareFamilyBubbleHolder)
                    // Same binding and popup as type 39 with the received-side holder.
                    shareFamilyHolder.bindShareFamily(position, messages, shareFamily)
                    shareFamilyHolder.itemBinding.composeViewMsgPopup.apply {
                        this.onClick = {
                            onPopupAction(position, it)
                        }
                    }
                    val roomCard = shareFamilyHolder.itemBinding.clPrivateChatTextBubble
                    roomCard.setOnClickListener {
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - roomCard.getTagLong() > 700L || roomCard is Checkable) {
                            roomCard.setTagLong(currentTimeMillis)
                            // Drops the tap if the list has shrunk below this row's position.
                            messages.getOrNull(position)?.let {
                                familyClickListener?.onFamilyClick(shareFamily.fid.toString())
                            }
                        }

                    }
                }
            }

            else -> {
                // Only NotSupportedMessageHolder gets bound in the fallback. Any other holder
                // reaching this branch is left as it was.
                if (holder is NotSupportedMessageHolder) {
                    holder.bindTime(position, messages)
                }
            }
        }
    }


    /**
     * Turns a popup menu action into a listener call. It uses messages[position] directly, so the
     * bound position must still be inside the list when the menu fires. Bubble and non-VIP
     * Translation are handled here without menuListener.
     */
    private fun onPopupAction(position: Int, it: MessageMenuAction) {
        when (it) {
            MessageMenuAction.Copy -> menuListener?.onCopy(
                messages[position],
            )

            // Delete also passes the position, so the listener can remove the row at that index.
            MessageMenuAction.Delete -> menuListener?.onDelete(messages[position], position)
            // Records a click_setting_bubble event with bubbleSource 0, opens the item package,
            // and reports a backpack entry. menuListener is not called.
            MessageMenuAction.Bubble -> {
                SensorsTracker.trackEvent(
                    "click_setting_bubble",
                    mapOf("bubbleSource" to 0)
                )
                context.openItemPackage()
                BackpackAnalytics.reportEnterBackpack(BackpackAnalytics.BackpackEntrySource.OTHER_USER_SEND_GIFT_MSG)
            }

            MessageMenuAction.Quote -> menuListener?.onQuote(messages[position])
            MessageMenuAction.Revoke -> menuListener?.onRevoke(messages[position])
            MessageMenuAction.Translation -> {
                // Compares the current user's VIP type, from toVipType, with NoVip. A user without
                // VIP sees the VIP center dialog instead of onTranslate.
                if (UserManager.getInstance().currentUser.vip.let {
                        UserManager.getInstance().currentUser.toVipType()
                    } == VipStatus.NoVip) {
                    VipCenterDialogFragment.newInstance(
                        PrivilegeType.MSG_QUOTE.value,
                        VipCenterSource.VIP_CENTER_REDRAW.ordinal
                    ).showVipCenter()
                } else {
                    menuListener?.onTranslate(
                        messages[position],
                        position
                    )
                }
            }
        }
    }

    /**
     * Shared binder for the seven snap-send types. The cast succeeds only for holders that
     * onCreateViewHolder made for those types.
     */
    private fun bindVideo(holder: RecyclerView.ViewHolder, position: Int) {
        val videoMessageHolder = (holder as VideoMessageViewHolder)
        videoMessageHolder.bindTime(position, messages)
        videoMessageHolder.binding.composeViewMsgPopup.apply {
            this.onClick = {
                onPopupAction(position, it)
            }
        }
    }

    /**
     * Shared binder for the four snap-receive types, with the same cast requirement.
     */
    private fun bindImage(holder: RecyclerView.ViewHolder, position: Int) {
        val imageMessageHolder = (holder as ImageMessageViewHolder)
        imageMessageHolder.bindTime(position, messages)
        imageMessageHolder.binding.composeViewMsgPopup.apply {
            this.onClick = {
                onPopupAction(position, it)
            }
        }
    }

    /**
     * Shared binder for types -3, -2, 3 and 5.
     */
    private fun bindMediaBubble(
        holder: RecyclerView.ViewHolder, position: Int
    ) {
        val mediaBubbleViewHolder = (holder as MediaBubbleViewHolder)
        mediaBubbleViewHolder.bindTime(position, messages)
        mediaBubbleViewHolder.binding.composeViewMsgPopup.apply {
            this.onClick = {
                onPopupAction(position, it)
            }
        }
    }

    fun setSelectionListener(listener: SelectionListener?) {
        this.selectionListener = listener
    }

    /**
     * Read when a room card is tapped, so setting it after binding still reaches existing cards.
     */
    fun setRoomShareListener(listener: RoomShareListener?) {
        this.roomShareListener = listener
    }

    fun setFamilyClickListener(listener: FamilyClickListener?) {
        this.familyClickListener = listener
    }

    /**
     * Looked up at click time, like the other listeners called from click handlers.
     */
    fun setLocationListener(listener: LocationClickListener?) {
        this.locationListener = listener
    }

    fun setWebClickListener(listener: WebClickListener?) {
        this.webClickListener = listener
    }

    /**
     * Reaches the tips holders only when they are bound next.
     */
    fun setTipsListener(listener: TipsMessageViewHolder.TipClickListener?) {
        this.tipsListener = listener
    }

    /**
     * Looked up when a popup action fires, so a change takes effect immediately.
     */
    fun setMenuListener(listener: MessageMenuListener?) {
        this.menuListener = listener
    }

    fun setMessageActionListener(listener: MessageActionListener?) {
        this.messageActionListener = listener
    }

    /**
     * Unlike the other setters, this one does not accept null. Holders receive the listener only
     * when they are bound next.
     */
    fun setResendListener(resendMessageListener: MessageReceiveListener) {
        this.resendListener = resendMessageListener
    }

}
