/*
 * Keeps list rows of type T in a copy-on-write list and notifies the RecyclerView when rows are
 * appended or cleared; each row's view type comes from its itemType.
 */
package com.km.core.room.ui

import androidx.recyclerview.widget.RecyclerView
import app.list.ItemTyped
import app.photo.adapter.BindingViewHolder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 类说明：直播间列表公共基类
 */
abstract class BaseItemAdapter<T : ItemTyped, H : BindingViewHolder> :
    RecyclerView.Adapter<H>() {
    protected val items: CopyOnWriteArrayList<T> by lazy { CopyOnWriteArrayList<T>() }

    fun addItem(data: T) {
        items.add(data)
        // The new item was appended, so its index is the list size minus one.
        notifyItemInserted(items.size - 1)
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].itemType
    }
}
