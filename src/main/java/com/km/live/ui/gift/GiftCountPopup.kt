package com.km.live.ui.gift

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.live.databinding.LabelBindingBase
import app.live.databinding.RecyclerBaseBinding
import app.navigation.dpToPx
import app.navigation.getString
import com.km.live.R
import util.ViewStyler

/**
 * The gift count picker of the legacy live gift dialog: a list of counts, the last row ("custom")
 * reported as 0 so that the dialog asks for a number instead.
 */
class GiftCountPopup(context: Context) : PopupWindow(context) {

    interface OnCountSelectedListener {
        fun onCountSelected(count: Int)
    }

    private var listener: OnCountSelectedListener? = null

    init {
        val binding: RecyclerBaseBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_live_count_pop, null, false)
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = CountAdapter()
        ViewStyler(binding.root).solid(android.graphics.Color.parseColor("#E6111520"), 8.dpToPx())
        contentView = binding.root
        width = 90.dpToPx()
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(null)
    }

    fun setOnCountSelectedListener(listener: OnCountSelectedListener) {
        this.listener = listener
    }

    private inner class CountAdapter : RecyclerView.Adapter<CountAdapter.Holder>() {
        inner class Holder(val binding: LabelBindingBase) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int = COUNTS.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_live_count_pop, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val count = COUNTS[position]
            holder.binding.labelView.text = if (count == 0) getString(R.string.live_text_custom) else count.toString()
            holder.binding.labelView.setTextColor(android.graphics.Color.WHITE)
            holder.binding.labelView.setPadding(0, 8.dpToPx(), 0, 8.dpToPx())
            holder.binding.labelView.gravity = android.view.Gravity.CENTER
            holder.binding.root.setOnClickListener {
                listener?.onCountSelected(count)
                dismiss()
            }
        }
    }

    companion object {
        /** The counts offered; 0 stands for "custom". */
        private val COUNTS = intArrayOf(1, 10, 66, 99, 188, 520, 0)
    }
}
