/*
 * A bottom-sheet dialog that shows a list of WheelItem rows and reports the tapped row to a
 * WheelItemListener. The view binding is created lazily, so initView and onCreateView share one
 * instance whichever runs first. initView attaches the adapter and click handling. setOptions
 * refills the shared items list and hands it to the adapter. Taps pass through onItemClick to the
 * listener as the item's id plus the item.
 */
package com.km.core.dialog.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import app.binding.ContentListBinding
import app.photo.adapter.BindingListAdapter
import app.photo.adapter.BindingViewHolder
import app.util.BackgroundBuilder
import com.km.core.R
import com.km.core.model.WheelItem
import app.navigation.dpToPx
import app.navigation.getTagLong
import app.navigation.resolveIntRes
import app.navigation.setTagLong
import ui.wheel.WheelItemListener
import xf.ItemDialogWheelBinding

open class BaseBottomWheelDialog : BottomDialogFragment() {

    /**
     * With no listener set, selections are silently dropped.
     */
    private var listener: WheelItemListener? = null

    /**
     * Inflated with no parent and not attached, because the dialog returns the root itself from
     * onCreateView.
     */
    private val binding: ContentListBinding by lazy {
        DataBindingUtil.inflate(layoutInflater, R.layout.dialog_wheel, null, false)
    }

    /**
     * The one backing list given to the adapter; setOptions replaces its contents rather than the
     * list.
     */
    private val items: MutableList<WheelItem> by lazy {
        mutableListOf()
    }

    private val adapter: WheelAdapter by lazy {
        WheelAdapter(R.layout.item_dialog_wheel)
    }

    fun Y0(): Boolean = true

    override fun initView() {
        super.initView()
        val content = binding.layContent
        // Taps within 700 ms of the previous accepted tap are ignored.
        content.setOnClickListener(DebouncedClickListener(content, 700))
        BackgroundBuilder(binding.divider)
            .setBackgroundColor(resolveIntRes(R.color.color_e3e3e3), 4.5.dpToPx())
        binding.recycler.adapter = adapter

        // The row position is passed along but not used by onItemClick.
        adapter.setItemClickListener(::onItemClick)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view returned by super is discarded; binding.root is the dialog's content.
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    fun setListener(listener: WheelItemListener?) {
        this.listener = listener
    }

    /**
     * Example: setOptions([a, b]) followed by setOptions([c]) leaves the adapter showing only c.
     */
    fun setOptions(option: List<WheelItem>) {
        items.clear()
        items.addAll(option)
        adapter.setItems(items)
    }

    private fun onItemClick(item: WheelItem?, position: Int) {
        // A null item produces no callback.
        item ?: return
        listener?.onItemSelected(item.id, item)
    }

    // Consumes taps on the content view; repeated taps within delayMillis are ignored unless the view is checkable.
    class DebouncedClickListener(private val target: View, private val delayMillis: Long) : View.OnClickListener {
        override fun onClick(view: View) {
            val current = System.currentTimeMillis()
            val last = target.getTagLong()
            // Example: the last accepted tap is stored as 1000 and a tap comes at 1500; 500 is not
            // over 700, so it is ignored. A tap at 1800 gives 800, so it is accepted and 1800 is
            // stored.
            if (current - last > delayMillis || target is Checkable) {
                target.setTagLong(current)
                target as ConstraintLayout
            }
        }
    }

    class WheelAdapter(layoutId: Int) : BindingListAdapter<WheelItem>(layoutId) {
        /**
         * Each row takes its text size, color and text from the item; hasSpace false hides the
         * spacer.
         */
        override fun bindItemAt(item: WheelItem, holder: BindingViewHolder, position: Int) {
            // Every row layout must bind to ItemDialogWheelBinding, or this cast throws.
            val binding = holder.getBinding<ItemDialogWheelBinding>()
            binding.text.run {
                setTextSize(item.textSize)
                setTextColor(item.textColor)
                text = item.text
            }
            binding.space.isVisible = item.hasSpace
        }
    }
}
