/*
 * Shows the user's saved search keywords as tappable tags and lets them clear that history. Once
 * the view exists, onViewCreated runs setupViews, which wires the controls and calls
 * refreshHistory. refreshHistory loads keywords with getKeywords and either rebuilds the tags or
 * hides the whole history block. Tapping a tag passes its keyword to listener. The clear button
 * opens a two-item bottom dialog, and its first item hides the block and calls clearKeywords.
 */
package com.quavovo.solrivo.search.circle

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.flexbox.FlexboxLayout
import com.km.core.view.HSingTextXView
import com.km.tim.R
import com.quavovo.solrivo.App
import com.quavovo.solrivo.search.BasicKeywordFragment
import app.imagepick.BottomListDialogs
import app.network.CountdownDialog
import utils.ViewUtils
import util.DensityUtils
import app.util.LocalizedStrings
import util.ViewStyler
import yj.KeywordBinding

class CircleKeywordFragment : BasicKeywordFragment(), View.OnClickListener {
    /**
     * Set in onCreateView, so the history methods may only run after the view has been inflated.
     */
    private lateinit var binding: KeywordBinding
    /**
     * Kept in a field so the item callback and onDestroyView can dismiss the same dialog.
     */
    private var dialog: CountdownDialog? = null
    private var keywords: List<String> = ArrayList()

    /**
     * Builds one rounded tag view with fixed 13dp text and 16dp side padding, or returns null when
     * the fragment is not attached to an activity. isMore is stored as the view's tag.
     */
    private fun createHistoryTag(str: String, isMore: Boolean): HSingTextXView? {
        if (activity == null) return null
        val textView = HSingTextXView(requireContext()).apply {
            text = str
            setTextColor(Color.parseColor("#2A2A2A"))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            gravity = Gravity.CENTER
            isSingleLine = true
            setPaddingRelative(DensityUtils.dp2px(16f), 0, DensityUtils.dp2px(16f), 0)
            ViewStyler(this)
                    .solid(ViewUtils.getColor(R.color.color_f6f6f6), ViewUtils.dpToPx(13))
            tag = isMore
        }
        return textView
    }

    /**
     * Hides the title, both tag rows, the more toggle and the clear button, but leaves llLineFirst
     * as it is.
     */
    private fun hideHistoryViews() {
        ViewUtils.hide(binding.searchHistoryTv)
        ViewUtils.hide(binding.searchHistoryFb1)
        ViewUtils.hide(binding.searchHistoryFb2)

        ViewUtils.hide(binding.searchHistoryMore)
        ViewUtils.hide(binding.searchHistoryClear)
    }

    private fun initHistoryControls() {
        binding.searchHistoryTv.text = LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.search_history)
        // Showing or hiding the second tag row follows the toggle's checked state.
        binding.searchHistoryMore.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                ViewUtils.show(binding.searchHistoryFb2)
            } else {
                ViewUtils.hide(binding.searchHistoryFb2)
            }
        }

        refreshHistory()
    }

    /**
     * Puts every keyword into searchHistoryFb2 and leaves searchHistoryFb1 hidden and empty. Both
     * rows are emptied first so that calling refreshHistory again does not duplicate tags.
     */
    private fun showHistoryTags() {
        ViewUtils.show(binding.searchHistoryTv)
        ViewUtils.hide(binding.searchHistoryFb1)
        ViewUtils.show(binding.searchHistoryFb2)
        ViewUtils.hide(binding.searchHistoryMore)
        ViewUtils.hide(binding.llLineFirst)
        ViewUtils.show(binding.searchHistoryClear)

        if (binding.searchHistoryFb1.childCount > 0) {
            binding.searchHistoryFb1.removeAllViews()
        }
        if (binding.searchHistoryFb2.childCount > 0) {
            binding.searchHistoryFb2.removeAllViews()
        }

        val ps2 = binding.searchHistoryFb2.layoutParams as LinearLayout.LayoutParams
        ps2.topMargin = DensityUtils.dp2px(8f)
        binding.searchHistoryFb2.layoutParams = ps2

        // Each tag is 26dp high with a 14dp end margin and a 10dp top margin, and FlexboxLayout
        // wraps tags onto new lines as needed.
        for (i in keywords.indices) {
            val keyword = keywords[i]
            val lp = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(26f))
            lp.marginEnd = DensityUtils.dp2px(14f)
            lp.topMargin = DensityUtils.dp2px(10f)
            val tag = createHistoryTag(keyword, false)
            // A null tag, when the fragment is detached, is skipped, so no tags are added in that
            // case.
            if (tag != null) {
                binding.searchHistoryFb2.addView(tag, lp)
                tag.setOnClickListener {
                    // keyword is captured per iteration, so each tag reports its own text.
                    listener?.onResult(keyword)
                }
            }
        }
    }

    private fun setupViews() {
        initHistoryControls()
        // Binding the handler lets the layout send clicks, including the clear button, to onClick.
        binding.handler = this
    }

    /**
     * 有搜索记录时显示，否则隐藏
     */
    fun refreshHistory() {
        keywords = getKeywords()
        // Both the list and its first entry must be non-empty. For example, [""] hides the history
        // block, while ["a"] shows one tag.
        if (keywords.isNotEmpty() && keywords[0].isNotEmpty()) {
            showHistoryTags()
        } else {
            hideHistoryViews()
        }
    }

    override fun onClick(v: View) {
        // Only the clear button is handled, and other views that reach this method are ignored.
        if (v == binding.searchHistoryClear) {
            // 清除搜索历史
            val items = mutableListOf<BottomListDialogs.DialogItem>()
            items.add(
                    BottomListDialogs.DialogItem(
                            App.getStringRes(com.km.solrivo.R.string.clear_search_history),
                            false,
                            2,
                            15.33f,
                            null
                    )
            )
            items.add(
                    BottomListDialogs.DialogItem(
                            App.getStringRes(com.km.login.R.string.cancel),
                            false,
                            0,
                            15.33f,
                            null
                    )
            )
            dialog = BottomListDialogs.createDialog(activity,
                    items) { _, _, position, _ ->
                when (position) {
                    // Positions follow the order the items were added, so 0 is the clear entry and
                    // 1 is the cancel entry.
                    0 -> {
                        // 清除搜索历史
                        hideHistoryViews()
                        clearKeywords()
                        dialog?.dismiss()
                    }
                    1 -> {
                        dialog?.dismiss()
                    }
                }
            }
            dialog?.show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = KeywordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses a dialog that is still open so that it does not outlive the fragment's view.
        dialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
}
