package com.km.core.view.emoji

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import app.emoji.filteredEmojis
import app.image2.ImageLoader
import com.km.core.R
import com.km.core.composewidget.emoji_pandel.EmojiPageView
import com.km.core.view.ToastUtils
import com.quavovo.solrivo.widgets.views.EmojiLayout
import util.DensityUtils

/**
 * Emoji panel of the chat input bar: the emoji grid ([EmojiPageView]) typing into the EditText
 * given to [setEditText]. A tap inserts the emoji's "[smile=N]" tag (shown as its image) at the
 * cursor; the delete button acts like the keyboard's backspace.
 *
 * With a big-emoji callback set ([setBigEmojiCallback]) and [refresh] called, a tab row under the
 * grid offers the unexpired bag emoji packages of [EmojiUtil.getBagTabs] (the same packages
 * [EmojiLayout] shows); a tap on one of their emojis goes to the callback instead of the text,
 * at most once per [setEmojiSendFrequency] ms.
 */
class EmojiPanelLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var editText: EditText? = null

    private var bigEmojiCallback: EmojiLayout.OnEmojiSelectListener? = null

    /** Minimum gap between two big-emoji sends, in ms, as in [EmojiLayout]; 0 lets every tap through. */
    private var sendIntervalMs = 3000L
    private var lastSendTime = 0L

    /** Bag packages shown in the tab row since the last [refresh], in tab order after the default tab. */
    private var shownTabs: List<EmojiUtil.BagTab> = emptyList()

    private val column = LinearLayout(context).also {
        it.orientation = LinearLayout.VERTICAL
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private val content = FrameLayout(context).also {
        column.addView(it, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
    }

    private val pageView = EmojiPageView(context).also {
        it.onClickEmoji = { index -> insertEmoji(index) }
        it.onClickDelete = { deleteBeforeCursor() }
        content.addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Grid of the bag package whose tab is selected; hidden while the default tab is. */
    private val bigGrid = GridView(context).also {
        it.numColumns = 4
        it.gravity = Gravity.CENTER
        it.setSelector(android.R.color.transparent)
        it.verticalSpacing = DensityUtils.dp2px(10f)
        it.setPadding(DensityUtils.dp2px(10f), DensityUtils.dp2px(10f), DensityUtils.dp2px(10f), 0)
        it.visibility = View.GONE
        content.addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private val tabRow = LinearLayout(context).also { it.orientation = LinearLayout.HORIZONTAL }

    private val tabScroll = HorizontalScrollView(context).also {
        it.isHorizontalScrollBarEnabled = false
        it.visibility = View.GONE
        it.addView(tabRow, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        column.addView(it, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(37f)))
    }

    fun setEditText(editText: EditText) {
        this.editText = editText
    }

    /** Where taps on big (bag) emojis go; null shows the small emoji grid only. Takes effect on [refresh]. */
    fun setBigEmojiCallback(callback: EmojiLayout.OnEmojiSelectListener?) {
        bigEmojiCallback = callback
    }

    /** Value in ms. 0 lets every big-emoji tap through. */
    fun setEmojiSendFrequency(sendMs: Long) {
        sendIntervalMs = sendMs
    }

    /**
     * Rebuilds the tab row: the default tab (the small emoji grid) and, with a big-emoji callback,
     * one tab per bag package whose expiry time is still in the future. Without such packages the
     * row stays hidden. The default tab is selected afterwards.
     */
    fun refresh() {
        tabRow.removeAllViews()
        val callback = bigEmojiCallback
        val now = System.currentTimeMillis()
        val tabs = if (callback == null) emptyList() else EmojiUtil.getBagTabs().filter { it.expireTime > now }
        shownTabs = tabs
        tabScroll.visibility = if (tabs.isEmpty()) View.GONE else View.VISIBLE
        if (tabs.isNotEmpty()) {
            addTab(null) { showDefault() }
            for (tab in tabs) {
                addTab(tab.iconUrl) { showBag(tab) }
            }
        }
        showDefault()
    }

    private fun addTab(iconUrl: String?, onClick: () -> Unit) {
        val icon = ImageView(context)
        icon.scaleType = ImageView.ScaleType.CENTER_INSIDE
        if (iconUrl == null) {
            icon.setImageResource(R.drawable.emoji_default)
        } else {
            // The gray placeholder stays until the icon at iconUrl loads.
            icon.setImageResource(R.drawable.emoji_gray)
            ImageLoader.getInstance().displayUrl(icon, iconUrl)
        }
        val lp = LinearLayout.LayoutParams(DensityUtils.dp2px(38.67f), DensityUtils.dp2px(25f))
        lp.gravity = Gravity.CENTER_VERTICAL
        if (tabRow.childCount > 0) lp.marginStart = DensityUtils.dp2px(8f)
        icon.setOnClickListener { onClick() }
        tabRow.addView(icon, lp)
    }

    private fun showDefault() {
        bigGrid.visibility = View.GONE
        pageView.visibility = View.VISIBLE
        markTab(0)
    }

    private fun showBag(tab: EmojiUtil.BagTab) {
        val emojis = ArrayList(tab.emojis)
        bigGrid.adapter = BigEmojiAdapter(emojis)
        bigGrid.setOnItemClickListener { _, _, position, _ -> sendBigEmoji(emojis[position]) }
        pageView.visibility = View.GONE
        bigGrid.visibility = View.VISIBLE
        markTab(shownTabs.indexOf(tab) + 1)
    }

    /** The selected tab is drawn on a light gray background. */
    private fun markTab(selected: Int) {
        for (i in 0 until tabRow.childCount) {
            tabRow.getChildAt(i).setBackgroundColor(if (i == selected) 0xFFE9E9EB.toInt() else 0)
        }
    }

    /**
     * lastSendTime is only updated after a dispatch, so a refused tap does not restart the wait.
     */
    private fun sendBigEmoji(emoji: EmojiUtil.BagEmoji) {
        val callback = bigEmojiCallback ?: return
        if (System.currentTimeMillis() - lastSendTime < sendIntervalMs) {
            ToastUtils.showToast(context, R.string.too_often)
            return
        }
        callback.onEmojiSelected(emoji)
        lastSendTime = System.currentTimeMillis()
    }

    private inner class BigEmojiAdapter(private val emojis: List<EmojiUtil.BagEmoji>) : BaseAdapter() {
        override fun getCount(): Int = emojis.size

        override fun getItem(position: Int): Any = emojis[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view = convertView as? ImageView ?: ImageView(context)
            view.layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(60f))
            view.scaleType = ImageView.ScaleType.FIT_CENTER
            ImageLoader.getInstance().displayUrl(view, emojis[position].url)
            return view
        }
    }

    private fun insertEmoji(index: Int) {
        val target = editText ?: return
        // The grid shows the emojis from position 141 of the filtered list on (see EmojiLists).
        val smile = filteredEmojis[index + 141]
        val span = EmojiUtil.createEmojiSpan(context, smile.tag, smile.code, 24)
        val max = target.filters.filterIsInstance<android.text.InputFilter.LengthFilter>()
            .firstOrNull()?.max ?: Int.MAX_VALUE
        // A tag that would not fit under the length limit is not inserted at all.
        if (target.length() + span.length > max) return
        val start = target.selectionStart.coerceAtLeast(0)
        val end = target.selectionEnd.coerceAtLeast(0)
        target.text.replace(minOf(start, end), maxOf(start, end), span)
    }

    private fun deleteBeforeCursor() {
        val target = editText ?: return
        target.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        target.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
    }
}
