package com.km.tim.ui.chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.im3.IMMessageConverter
import app.im3.IMMessageManager
import app.im3.ImMessageFlow
import app.im3.ImMessageListener
import app.im3.MessageBuilder
import app.im3.MessageCallback
import app.message.MessageListAdapter
import app.navigation.openUserPageDefaults
import app.navigation.stringOf
import chat.holder.TipsMessageViewHolder
import com.km.core.function.room_common.RoomTypeEnum
import com.km.tim.R
import com.km.tim.model.IMWrapTimMessage
import com.tencent.imsdk.v2.V2TIMCompleteCallback
import com.tencent.imsdk.v2.V2TIMMessage
import dagger.hilt.android.AndroidEntryPoint
import datastore.dataStore
import im.callback.ConversationEventListener
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import lifecycle2.EventBus
import org.json.JSONObject
import session.UserSession

/**
 * The message list of one C2C conversation (argument "uid"): history pages from the IM store,
 * new, modified, read and revoked messages from ImMessageListener, and the messages the host
 * sends through [sendMessage]. An "emoji" argument is sent once as the first text message.
 */
@AndroidEntryPoint
class ChatMsgListFragment : Hilt_ChatMsgListFragment(), MessageCallback, ConversationEventListener,
    EventBus.EventListener {

    /** The views of fragment_chat_msg_list. */
    class Binding(val root: View) {
        val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)!!
    }

    lateinit var binding: Binding
    val viewModel: IMChatViewModel by viewModels()
    var adapter: MessageListAdapter? = null
    var uid: String? = null

    /**
     * Whether the disturb tips were already listed for this pair; set once uid is known.
     */
    var giftTipCallbackValue: Preferences.Key<Boolean>? = null

    private val messages = ArrayList<IMWrapTimMessage>()
    private var emoji: String? = null
    private var loadingHistory = false
    private var historyFinished = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = Binding(inflater.inflate(R.layout.fragment_chat_msg_list, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        uid = arguments?.getString("uid")
        emoji = arguments?.getString("emoji")
        giftTipCallbackValue = booleanPreferencesKey("disturbTips" + UserSession.getUid() + "to" + uid)
        setupList()

        val peer = uid ?: return
        ImMessageListener.getInstance().addListener(peer, this)
        // The chat settings page posts 2004 once it has cleared this conversation's history.
        EventBus.getInstance().register(this, 2004)
        // A new page starts from the newest message, not from where an earlier visit stopped.
        IMMessageManager.getInstance().removeFromCache(peer)
        loadHistory(true)

        lifecycleScope.launch { TipsCollectLambda(this@ChatMsgListFragment).invoke(this) }
        lifecycleScope.launch { ScrollToMessageLambda(this@ChatMsgListFragment).invoke(this) }
        lifecycleScope.launch { DisturbToastLambda(this@ChatMsgListFragment).invoke(this) }
        peer.toIntOrNull()?.let { viewModel.sendGiftEvent(it) }
    }

    override fun onDestroyView() {
        uid?.let { ImMessageListener.getInstance().removeListener(it) }
        EventBus.getInstance().unregister(this)
        super.onDestroyView()
    }

    private fun setupList() {
        // The holders run their jobs in the activity's lifecycle scope (a Hilt fragment's context is
        // a wrapper, not a LifecycleOwner)
        val listAdapter = MessageListAdapter(messages, requireActivity())
        listAdapter.userClickListener = object : MessageListAdapter.UserClickListener {
            override fun onUserClick(uid: Int) {
                openUserPageDefaults(requireContext(), uid)
            }
        }
        listAdapter.setMenuListener(menuListener)
        // The host screen decides what a tips link opens (gift panel or intimacy page)
        listAdapter.setTipsListener(activity as? TipsMessageViewHolder.TipClickListener)
        listAdapter.setResendListener { message, index -> resend(message, index) }
        adapter = listAdapter

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = listAdapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Older messages are fetched when the list is dragged to its top
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
                    loadHistory(false)
                }
            }
        })
    }

    /**
     * Loads the next older page; the first page scrolls to the newest message and sends the
     * pending emoji.
     */
    private fun loadHistory(first: Boolean) {
        val peer = uid ?: return
        if (loadingHistory || historyFinished) return
        loadingHistory = true
        IMMessageManager.getInstance().loadC2CHistory(peer, PAGE_SIZE) { page ->
            binding.root.post {
                loadingHistory = false
                if (page == null) {
                    historyFinished = true
                } else {
                    messages.addAll(0, page)
                    adapter?.notifyItemRangeInserted(0, page.size)
                    markPeerMessagesRead(page)
                }
                if (first) {
                    scrollToBottom(0L)
                    emoji?.takeIf { it.isNotEmpty() }?.let {
                        emoji = null
                        sendMessage(MessageBuilder.createTextMessage2(it))
                    }
                }
            }
        }
    }

    private fun markPeerMessagesRead(page: List<IMWrapTimMessage>) {
        val unread = page.filter { !it.isSendByMe && it.mMessage != null }.map { it.mMessage }
        if (unread.isNotEmpty() && IMMessageManager.getInstance().receiptEnabled) {
            IMMessageManager.getInstance().sendReadReceipts(unread)
        }
    }

    /**
     * Lists the message at once (sending) and sends it to the peer; [onResult] updates its row.
     */
    fun sendMessage(message: V2TIMMessage?) {
        val peer = uid ?: return
        if (message == null) return
        onResult(IMMessageConverter.wrapTimMessage(message))
        IMMessageManager.getInstance().sendMessage(message, peer, this)
    }

    fun scrollToBottom(delay: Long) {
        binding.recyclerView.postDelayed({
            val count = adapter?.itemCount ?: 0
            if (count > 0) binding.recyclerView.scrollToPosition(count - 1)
        }, delay)
    }

    /**
     * Records on the source message (by id) that it was answered with a message of [type].
     */
    fun markMsgReplied(msgKey: String, type: Int) {
        val message = messages.firstOrNull { it.id == msgKey } ?: return
        val timMessage = message.mMessage ?: return
        val data = timMessage.cloudCustomData?.let { runCatching { JSONObject(it) }.getOrNull() } ?: JSONObject()
        data.put("replyType", type)
        timMessage.cloudCustomData = data.toString()
        IMMessageManager.getInstance().messageManager.modifyMessage(timMessage, V2TIMCompleteCallback { _, _, _ ->
            binding.root.post { adapter?.refreshMessageById(msgKey) }
        })
    }

    /**
     * Lists the disturb tips once per pair of users.
     */
    fun showDisturbTips() {
        val key = giftTipCallbackValue ?: return
        val context = context ?: return
        lifecycleScope.launch {
            if (CollectingFlow(context.dataStore.data, this@ChatMsgListFragment).first() == true) return@launch
            val tips = IMWrapTimMessage()
            tips.isSendByMe = true
            tips.type = -100
            tips.body = stringOf(R.string.disturb_tips)
            onResult(tips)
            context.dataStore.edit { ListStateLambda(this@ChatMsgListFragment, true).invoke(it) }
        }
    }

    private fun resend(message: IMWrapTimMessage, index: Int) {
        val timMessage = message.mMessage ?: return
        if (index in messages.indices) {
            messages.removeAt(index)
            adapter?.notifyItemRemoved(index)
        }
        sendMessage(timMessage)
    }

    private val menuListener = object : MessageListAdapter.MessageMenuListener {
        override fun onTranslate(message: IMWrapTimMessage, position: Int) {
            val peer = uid?.toIntOrNull() ?: return
            val info = message.translation
            if (info.needTranslate == null) info.needTranslate = message.body
            // Shown as translating until the result arrives, as in the room chats
            info.translateStatus = 1
            adapter?.notifyItemChanged(position)
            viewModel.translateMessage(info, peer, RoomTypeEnum.Chat.code) { adapter?.notifyItemChanged(position) }
        }

        override fun onQuote(message: IMWrapTimMessage) {
            ImMessageFlow.emitMessage(message)
        }

        override fun onCopy(message: IMWrapTimMessage) {
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("message", message.body ?: ""))
        }

        override fun onDelete(message: IMWrapTimMessage, position: Int) {
            val timMessage = message.mMessage
            if (timMessage == null) {
                removeMessage(message)
                return
            }
            IMMessageManager.getInstance().deleteLocalMessage(timMessage) { error ->
                if (error == null) binding.root.post { removeMessage(message) }
            }
        }

        override fun onRevoke(message: IMWrapTimMessage) {
            val timMessage = message.mMessage ?: return
            IMMessageManager.getInstance().revokeMessage(timMessage, RevokeCallback(message, this@ChatMsgListFragment))
        }
    }

    private fun removeMessage(message: IMWrapTimMessage) {
        val index = messages.indexOf(message)
        if (index >= 0) {
            messages.removeAt(index)
            adapter?.notifyItemRemoved(index)
        }
    }

    override fun onEvent(event: EventBus.BusEvent?) {
        if (event?.code == 2004) {
            messages.clear()
            adapter?.notifyDataSetChanged()
        }
    }

    /** Puts the message in place of the row with its id, or appends it and scrolls to it. */
    private fun upsert(message: IMWrapTimMessage) {
        val index = if (message.id == null) -1 else messages.indexOfFirst { it.id == message.id }
        if (index >= 0) {
            messages[index] = message
            adapter?.notifyItemChanged(index)
        } else {
            messages.add(message)
            adapter?.notifyItemInserted(messages.size - 1)
            scrollToBottom(0L)
        }
    }

    // ConversationEventListener: the course of a send. Progress reports carry no message.
    override fun onResult(code: Int, message: IMWrapTimMessage?) {
        if (message == null) return
        binding.root.post { upsert(message) }
    }

    // MessageCallback: a new message from the peer, or a local tips message.
    override fun onResult(data: Any?) {
        val message = data as? IMWrapTimMessage ?: return
        binding.root.post {
            upsert(message)
            if (!message.isSendByMe) markPeerMessagesRead(listOf(message))
        }
    }

    // MessageCallback: a message was modified.
    override fun onRecvMessage(message: V2TIMMessage?) {
        if (message == null) return
        val wrap = IMMessageConverter.wrapTimMessage(message)
        binding.root.post {
            val index = messages.indexOfFirst { it.id == wrap.id }
            if (index >= 0) {
                messages[index] = wrap
                adapter?.notifyItemChanged(index)
            }
        }
    }

    // MessageCallback: the peer read the message with this id.
    override fun onFailure(msgID: String?) {
        binding.root.post {
            messages.firstOrNull { it.id == msgID }?.let {
                it.peerRead = true
                adapter?.refreshMessageById(it.id)
            }
        }
    }

    // MessageCallback: the peer revoked the message with this id.
    override fun onSuccess(msgID: String?) {
        binding.root.post {
            messages.firstOrNull { it.id == msgID }?.let {
                it.revoke = true
                adapter?.refreshMessageById(it.id)
            }
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
