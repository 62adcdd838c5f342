package com.km.core.room.ui

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.km.core.room.model.LiveMsgItem

/**
 * The message list of a room screen (voice room: ChatRoomMsgView, live room: LiveRoomMsgView): a
 * RecyclerView, filling this ConstraintLayout, that shows the room's [LiveMessageAdapter] from
 * [getAdapter]. The taps the adapter's rows report are turned into the on*Click hooks below, which
 * the room screens override:
 * - a row or a user name: [onUserCardClick] with the sender's uid (the receiver's where the row tells
 *   the other party, fromClick false);
 * - a long press: [onAtUserClick]; the translate action: [onTranslateClick]; a picture: [onPictureClick];
 * - a red packet: [onRedPacketClick] with its send id; the welcome card: [onSayHiClick]; the voice
 *   guide: [onGetMicClick];
 * - a gift row's "return" button: [onBackGiftClick]; its "try" button: [onBlindBoxClick].
 */
abstract class RoomMsgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LiveMessageAdapter.MessageActionListener {

    val recyerView: RecyclerView = RecyclerView(context).apply {
        id = generateViewId()
        layoutManager = LinearLayoutManager(context)
        // Messages fade in at the bottom; no over-scroll glow over the room background.
        overScrollMode = OVER_SCROLL_NEVER
    }

    /**
     * True while the input bar is open: new messages then always scroll the list to the end, so the
     * one being typed against stays in view.
     */
    private var inputting = false

    init {
        addView(recyerView, LayoutParams(0, 0).apply {
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
        })
    }

    /** The room's message adapter; the list shows it from the time this view is attached. */
    abstract fun getAdapter(): LiveMessageAdapter

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val adapter = getAdapter()
        adapter.setListener(this)
        if (recyerView.adapter !== adapter) {
            recyerView.adapter = adapter
        }
        scrollToEnd()
    }

    fun setInputting(inputting: Boolean) {
        this.inputting = inputting
        if (inputting) scrollToEnd()
    }

    /**
     * Adds [item] at the end. The list follows it when it was showing the end already or the input
     * bar is open; a user reading older messages is left where they are.
     */
    fun append(item: LiveMsgItem) {
        val atEnd = !recyerView.canScrollVertically(1)
        getAdapter().addItem(item)
        if (atEnd || inputting) scrollToEnd()
    }

    private fun scrollToEnd() {
        val count = recyerView.adapter?.itemCount ?: 0
        if (count > 0) recyerView.scrollToPosition(count - 1)
    }

    open fun onUserCardClick(uid: Int) {}
    open fun onSayHiClick() {}
    open fun onAtUserClick(item: LiveMsgItem) {}
    open fun onTranslateClick(item: LiveMsgItem, position: Int) {}
    open fun onRedPacketClick(text: String?) {}
    open fun onGetMicClick() {}
    open fun onPictureClick(item: LiveMsgItem, position: Int) {}
    open fun onBlindBoxClick(item: LiveMsgItem) {}
    open fun onBackGiftClick(item: LiveMsgItem) {}

    // ---- LiveMessageAdapter.MessageActionListener ----

    override fun onItemClick(item: LiveMsgItem?, fromClick: Boolean) {
        item ?: return
        val uid = if (fromClick) item.from.uid else item.to.uid
        if (uid != 0) onUserCardClick(uid)
    }

    override fun onItemLongPress(item: LiveMsgItem?) {
        item?.let { onAtUserClick(it) }
    }

    override fun onItemAction(item: LiveMsgItem?, position: Int) {
        item?.let { onTranslateClick(it, position) }
    }

    override fun onInnerClick(item: LiveMsgItem?, position: Int) {
        item?.let { onPictureClick(it, position) }
    }

    override fun onItemHide(item: LiveMsgItem?) {
        item?.let { onBackGiftClick(it) }
    }

    override fun onItemExpose(item: LiveMsgItem?) {
        item?.let { onBlindBoxClick(it) }
    }

    override fun onRefresh() {
        onGetMicClick()
    }

    override fun onListReady() {
        onSayHiClick()
    }

    override fun onMessageSend(text: String?) {
        onRedPacketClick(text)
    }
}
