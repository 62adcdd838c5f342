/*
 * Backs a RecyclerView with paged data. PagingDataAdapter holds the items and works out changes
 * with the given DiffUtil callback, while this class creates data binding rows and routes taps the
 * same way as the list adapter. Items may be null, so the hooks and listeners all take a nullable
 * T. onCreateViewHolder attaches only the callbacks set at that moment, and the companion handlers
 * resolve the position when the tap happens.
 */
package app.photo.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import androidx.paging.PagingDataAdapter
import bindings.BR

/**
 * Diff-based adapter whose rows inflate [layoutId] as a data binding layout, or use the holder
 * from [createCustomViewHolder] when [layoutId] is not positive.
 */
@Suppress("unused")
open class DiffBindingAdapter<T : Any>(private val layoutId : Int, diff: DiffUtil.ItemCallback<T>) :
    PagingDataAdapter<T, BindingViewHolder>(diff) {

    /**
     * Each field is read once per holder in onCreateViewHolder and again by the handlers on every
     * tap.
     */
    private var itemClickListener: ((item: T?, position: Int) -> Unit)? = null
    private var itemLongClickListener: ((item: T?, position: Int) -> Boolean)? = null
    private var viewClickListener: ((item: T?, view: View, position: Int) -> Unit)? = null
    private var viewLongClickListener: ((item: T?, view: View, position: Int) -> Boolean)? = null

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {

        // getItem returns null where a placeholder stands, so the layout and both hooks must
        // handle a null item. Each call also reports the access to Paging, which can start loading
        // nearby pages.
        holder.getBinding<ViewDataBinding>().setVariable(BR.item, getItem(position))
        bindItem(getItem(position), holder)
        bindItemAt(getItem(position), holder, position)
        // Forces the bindings to apply before this call returns, so the row is drawn with the new
        // item rather than the recycled one.
        holder.getBinding<ViewDataBinding>().executePendingBindings()
    }

    /**
     * A subclass built with a layoutId of zero or less must return a holder here, or the non-null
     * assertion below fails.
     */
    protected open fun createCustomViewHolder(parent : ViewGroup, i : Int) : BindingViewHolder? {
        return null
    }

    override fun onCreateViewHolder( parent: ViewGroup, viewType: Int): BindingViewHolder {
        val holder = if(layoutId>0){
            val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), layoutId, parent, false)
            BindingViewHolder(binding)
        }else{
            createCustomViewHolder(parent, viewType)!!
        }
        // A listener set after this point does not reach holders that already exist. Only holders
        // created later get it.
        if (itemClickListener != null) {
            holder.getBinding<ViewDataBinding>().root.setOnClickListener { view ->
                handleItemClick(holder, this, view)
            }
        }

        if (itemLongClickListener != null) {
            holder.getBinding<ViewDataBinding>().root.setOnLongClickListener { view ->
                handleItemLongClick(holder, this, view)
            }
        }

        // The shared handler goes into the layout's clickListener variable, and the layout binds
        // it to whichever views it chooses.
        if (viewClickListener != null) {
            val viewClickListener = View.OnClickListener { view -> handleViewClick(holder, this, view) }
            holder.getBinding<ViewDataBinding>().setVariable(BR.clickListener, viewClickListener)
        }

        if (viewLongClickListener != null) {
            val viewLongClickListener = View.OnLongClickListener { view -> handleViewLongClick(holder, this, view) }
            holder.getBinding<ViewDataBinding>().setVariable(BR.longClickListener, viewLongClickListener)
        }

        return holder
    }

    /**
     * Runs after the item is set on the binding. A null item marks a placeholder that has not
     * loaded yet.
     */
    protected open fun bindItem(/*nullable*/item: T?, holder: BindingViewHolder) {
    }

    protected open fun bindItemAt(/*nullable*/item: T?, holder: BindingViewHolder, position: Int) {
    }

    /**
     * Affects only holders created after this call, as onCreateViewHolder decides the wiring.
     */
    fun setItemClickListener(listener: ((item: T?, position: Int) -> Unit)?) {
        itemClickListener = listener
    }

    companion object {
        private fun <T : Any> handleItemClick(holder: BindingViewHolder, adapter: DiffBindingAdapter<T>, view: View) {
            val position = holder.bindingAdapterPosition
            // The position is read when the tap happens. NO_POSITION means the row is leaving the
            // list or not laid out yet, so the tap is ignored.
            if (position == RecyclerView.NO_POSITION) return
            val listener =
                adapter.itemClickListener
            // getItem can return null for a placeholder, and the listener receives that null
            // unchanged.
            listener?.invoke(adapter.getItem(position), position) ?: return
        }

        private fun <T : Any> handleItemLongClick(holder: BindingViewHolder, adapter: DiffBindingAdapter<T>, view: View): Boolean {
            val position = holder.bindingAdapterPosition
            // Returning true consumes the long press on a row that has no position. With no
            // listener, the method returns false.
            if (position == RecyclerView.NO_POSITION) return true
            val listener =
                adapter.itemLongClickListener
            return if (listener != null) {
                listener.invoke(adapter.getItem(position), position)
            } else {
                false
            }
        }

        private fun <T : Any> handleViewClick(holder: BindingViewHolder, adapter: DiffBindingAdapter<T>, view: View) {
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            val listener =
                adapter.viewClickListener
            listener?.invoke(adapter.getItem(position), view, position) ?: return
        }

        private fun <T : Any> handleViewLongClick(holder: BindingViewHolder, adapter: DiffBindingAdapter<T>, view: View): Boolean {
            val position = holder.bindingAdapterPosition
            // Same rule as the row long press: consume when there is no position, otherwise defer
            // to the listener or return false.
            if (position == RecyclerView.NO_POSITION) return true
            val listener =
                adapter.viewLongClickListener
            return if (listener != null) {
                listener.invoke(adapter.getItem(position), view, position)
            } else {
                false
            }
        }
    }
}
