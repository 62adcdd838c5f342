/*
 * Shows a panel of preset comment chips in two horizontal rows, six in the top row and five in the
 * bottom, and reports the chosen one through CommentCallback. onFinishInflate builds everything:
 * initViews styles the panel and creates the handler, then initLayouts calls addComments for each
 * row. addComments places chips side by side with running marginStart offsets and links them into
 * a ring through mFollowView. Each handled message runs shiftComments on both rows, sliding every
 * chip left and moving a chip that has scrolled off behind the chip it follows. Tapping a chip
 * sends its text and hides the panel, while tapping outside the content area sends null and hides
 * it.
 */
package com.quavovo.solrivo.widgets.views

import android.content.Context
import android.graphics.Paint
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.km.core.view.HSingTextXView
import com.km.core.view.emoji.EmojiUtil
import com.km.solrivo.R
import com.quavovo.solrivo.App

import util.DensityUtils
import util.ViewStyler

class GuideCommentLayout(context: Context, set: AttributeSet?) : FrameLayout(context, set), View.OnClickListener {

    /**
     * Receives the tapped chip's text, or null when the panel is dismissed from its outer area.
     */
    interface CommentCallback {
        fun onCommentSelected(text: CharSequence?)
    }

    /**
     * Stays null until setCallback; every call goes through ?., so taps before then only hide the
     * panel.
     */
    private var callback: CommentCallback? = null
    /**
     * Both rows are assigned in initLayouts during onFinishInflate, so they must not be used
     * before inflation finishes.
     */
    private lateinit var mTopLayout: ViewGroup
    private lateinit var mBottomLayout: ViewGroup

    /**
     * Created at the end of initViews with a callback-only constructor, so it uses the looper of
     * the thread that inflates the view.
     */
    private lateinit var handler: Handler

    // Moves each comment one step towards the start; a comment that has left the row
    // is placed again after the comment it follows.
    private fun shiftComments(group: ViewGroup) {
        for (i in 0 until group.childCount) {
            val view = group.getChildAt(i) as CommentTextView
            val layoutParams = view.layoutParams as LayoutParams
            // A chip counts as gone only when its right edge passes the start: with width 100 px,
            // marginStart -95 keeps it, while -101 wraps it.
            if (layoutParams.marginStart + view.measuredWidth < 0) {
                val followLayoutParam = view.mFollowView.layoutParams as LayoutParams
                // The new start is 9 sp after the followed chip's right edge, the same gap
                // addComments leaves. For example, 300 + 120 + 27 gives 447 px when 9 sp is 27 px.
                layoutParams.marginStart =
                    (followLayoutParam.marginStart + view.mFollowView.measuredWidth + DensityUtils.spToPx(9f)).toInt()
            } else {
                // Each handled message moves a chip by 1 sp, truncated to whole pixels.
                layoutParams.marginStart = layoutParams.marginStart - DensityUtils.spToPx(1f).toInt()
            }
            // Reassigning the params requests a new layout, so the new margin takes effect.
            view.layoutParams = layoutParams
        }
    }

    /**
     * Inner class so that a click can reach the outer callback and hide().
     */
    private inner class CommentTextView(context: Context) : HSingTextXView(context), View.OnClickListener {

        /**
         * Set by addComments only after every chip in the row has been added.
         */
        lateinit var mFollowView: CommentTextView

        init {
            // Rounded fill with a 14 sp corner radius.
            ViewStyler(this)
                .solid(App.getColorRes(com.km.tim.R.color.orange_10), DensityUtils.spToPx(14f), 0, 0)
            setTextColor(App.getColorRes(com.km.tim.R.color.orange))
            textSize = 13f

            gravity = Gravity.CENTER

            // 9 sp on each side; addComments counts these as selfPadding when it advances the
            // offset.
            val paddingStart = DensityUtils.spToPx(9f).toInt()
            setPaddingRelative(paddingStart, 0, paddingStart, 0)
            maxLines = 1
            setOnClickListener(this)
        }

        override fun onClick(v: View) {
            callback?.onCommentSelected(this@CommentTextView.text)
            hide()
        }
    }

    /**
     * The Paint uses 13 sp, matching the chip's textSize, so the measured width fits the rendered
     * text. For example, with 9 sp = 27 px, the first chip starts at 27, and a 100 px text moves
     * the next start to 27 + 100 + 27 + 54 = 208.
     */
    private fun addComments(group: ViewGroup, commentIds: Array<Int>) {
        val paint = Paint()
        paint.textSize = DensityUtils.spToPx(13f)

        var offset = DensityUtils.spToPx(9f)
        val padding = offset
        val selfPadding = DensityUtils.spToPx(9f) * 2
        for (commentId in commentIds) {
            val view = CommentTextView(context)
            val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START)
            layoutParams.marginStart = offset.toInt()
            group.addView(view, layoutParams)

            // renderSmilesWithOptions writes the rendered text width into this callback, and it is
            // read right after.
            val measure = EmojiUtil.EmojiCallback()
            view.text = EmojiUtil.renderSmilesWithOptions(context, App.getStringRes(commentId), 18, false, paint, measure)
            offset += measure.width + padding + selfPadding
        }
        // The final offset includes a trailing 9 sp gap, so the row is wide enough for every chip.
        group.layoutParams.width = offset.toInt()

        // Each comment follows the one before it; the first follows the last.
        for (i in 0 until group.childCount) {
            val view = group.getChildAt(i) as CommentTextView
            var index = i - 1
            if (index < 0) {
                index = group.childCount - 1
            }
            view.mFollowView = group.getChildAt(index) as CommentTextView
        }
    }

    /**
     * String IDs are laid out in array order, so their order sets the order of the chips in each
     * row.
     */
    private fun initLayouts() {
        mTopLayout = findViewById(R.id.top_layout)
        val topIds = arrayOf(R.string.guide_comment_0, R.string.guide_comment_1, R.string.guide_comment_2,
                R.string.guide_comment_3, R.string.guide_comment_4, R.string.guide_comment_5)
        addComments(mTopLayout, topIds)

        mBottomLayout = findViewById(R.id.bottom_layout)
        val bottomIds = arrayOf(R.string.guide_comment_6, R.string.guide_comment_7, R.string.guide_comment_8,
                R.string.guide_comment_9, R.string.guide_comment_10)
        addComments(mBottomLayout, bottomIds)
    }

    /**
     * Every message is handled the same way whatever its content, and returning true marks it as
     * consumed.
     */
    private fun handleMessage(msg: Message): Boolean {
        shiftComments(mTopLayout)
        shiftComments(mBottomLayout)
        return true
    }

    private fun initViews() {
        // Taps on the root dismiss the panel. The content layout has its own listener, so taps
        // inside it are consumed and fail the id check in onClick.
        setOnClickListener(this)
        val contentLayout: View = findViewById(R.id.content_layout)
        contentLayout.setOnClickListener(this)
        // White fill, with only the two top corners rounded at 11 sp.
        ViewStyler(contentLayout)
            .solid(App.getColorRes(com.km.live.R.color.pure_white), 0f, 0, 0)
            .corners(DensityUtils.spToPx(11f), DensityUtils.spToPx(11f), 0f, 0f)

        val titleView: TextView = findViewById(R.id.title_tv)
        titleView.text = App.getStringRes(R.string.guide_comment)
        val tipView: TextView = findViewById(R.id.tip_tv)
        tipView.text = App.getStringRes(R.string.guide_comment_tip)

        initLayouts()

        handler = Handler { msg -> handleMessage(msg) }

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initViews()
    }

    /**
     * Cleared by hide() and on detach.
     */
    private var shown = false

    fun hide() {
        // GONE, so the panel takes no space in its parent.
        visibility = View.GONE
        shown = false
    }

    override fun onClick(v: View) {
        // Only the root's own id passes, so clicks from the content layout do nothing.
        if (v.id == id) {
            callback?.onCommentSelected(null)
            hide()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        shown = false
    }

    fun setCallback(commentCallback: CommentCallback) {
        this.callback = commentCallback
    }
}
