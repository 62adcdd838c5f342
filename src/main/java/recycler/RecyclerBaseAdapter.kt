package recycler

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import holder.ItemView

/**
 * Base of the older live room's lists: holds the items ([setData]) and reports taps on a row's child
 * view, by the view's id, to the listener set for it with the row's holder, model and position.
 */
abstract class RecyclerBaseAdapter<T>(protected val context: Context?, items: List<T>?) : RecyclerView.Adapter<ItemView>() {

    fun interface OnChildClickListener<T> {
        fun onChildClick(holder: ItemView?, model: T?, position: Int)
    }

    protected val items: MutableList<T> = items.orEmpty().toMutableList()
    private val childListeners = mutableMapOf<Int, OnChildClickListener<T>>()

    fun setOnChildClickListener(viewId: Int, listener: OnChildClickListener<T>) {
        childListeners[viewId] = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<T>?) {
        items.clear()
        if (list != null) items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /** Subclasses call this as they bind a row, so its child views report taps. */
    protected fun bindChildClicks(holder: ItemView) {
        for ((id, listener) in childListeners) {
            holder.find<View>(id).setOnClickListener {
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) listener.onChildClick(holder, items[pos], pos)
            }
        }
    }
}
