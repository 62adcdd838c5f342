/*
 * Backs a RecyclerView with an in-memory list and data binding rows. onCreateViewHolder builds a
 * BindingViewHolder and wires whichever callbacks are set at that moment, and onBindViewHolder
 * puts the item into the layout's item variable before the subclass hooks run. Taps go through the
 * companion handlers, which read the holder's adapter position when the tap happens, so a row that
 * has moved still reports its current item. Listeners must be registered before rows are created,
 * because a holder keeps only the wiring it got when it was made. setItems replaces the whole list
 * and redraws every row.
 */
package app.photo.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import bindings.BR

/**
 * [RecyclerView.Adapter] over a plain list of items. Each row inflates [layoutId] as a data
 * binding layout, or uses the holder from [createCustomViewHolder] when [layoutId] is not positive.
 */
@Suppress("unused")
open class BindingListAdapter<T>(private val layoutId: Int):
    RecyclerView.Adapter<BindingViewHolder>() {

    /**
     * Row-root callbacks receive the item and its position; the view callbacks below also receive
     * the tapped view.
     */
    private var itemClickListener: ((item: T?, position: Int) -> Unit)? = null
    private var itemLongClickListener: ((item: T?, position: Int) -> Boolean)? = null
    /**
     * View callbacks are handed to the layout as variables, so the layout decides which of its
     * views use them.
     */
    private var viewClickListener: ((item: T?, view: View, position: Int) -> Unit)? = null
    private var viewLongClickListener: ((item: T?, view: View, position: Int) -> Boolean)? = null

    /**
     * Backing list; getData returns this same instance, so changes made through it reach the
     * RecyclerView only after a notify call.
     */
    val items = ArrayList<T>()

    fun getItem( i : Int) : T? {
        // Returns null instead of throwing for any index outside 0..size-1, e.g. -1 (NO_POSITION)
        // or size.
        return if (i in 0 until items.size) items.get(i) else null
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder( holder: BindingViewHolder, position: Int) {

        // The item variable is set first so layout expressions can see it. The hooks then get the
        // item forced non-null, which holds because RecyclerView binds only positions below
        // getItemCount.
        holder.getBinding<ViewDataBinding>().setVariable(BR.item, getItem(position))
        bindItem(getItem(position)!!, holder)
        bindItemAt(getItem(position)!!, holder, position)
        // Applies the bindings now rather than on the next frame, so the row has its final
        // contents before it is measured.
        holder.getBinding<ViewDataBinding>().executePendingBindings()
    }

    /**
     * The default gives no holder, so a subclass built with a layoutId of zero or less must
     * override this, or onCreateViewHolder fails on the non-null assertion.
     */
    open protected fun createCustomViewHolder(parent : ViewGroup, i : Int) : BindingViewHolder? {
        return null
    }

    override fun onCreateViewHolder( parent: ViewGroup, viewType: Int): BindingViewHolder {
        val holder = if(layoutId>0){
            val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), layoutId, parent, false)
                BindingViewHolder(binding)
        }else{
            createCustomViewHolder(parent, viewType)!!
        }

        // Each listener is checked only here, so one set after this holder exists never reaches
        // it. Clearing one leaves the wiring in place, but the handler then finds null and does
        // nothing.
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

        // One handler per holder is stored in the layout's clickListener variable, and the layout
        // must attach it to views itself.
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

    protected open fun bindItem(item: T, holder: BindingViewHolder) {
    }
    protected open fun bindItemAt(item: T, holder: BindingViewHolder, position: Int) {
    }

    fun getData(): List<T> = items

    /**
     * Clears and then copies, so a null or empty argument leaves an empty list.
     * notifyDataSetChanged rebinds every visible row without change animations.
     */
    open fun setItems(items :List<T>?){
        this.items.clear()
        if(items!=null)this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun setViewClickListener(listener: ((item: T?, view: View, position: Int) -> Unit)?) {
        viewClickListener = listener
    }

    fun setItemClickListener(listener: ((item: T?, position: Int) -> Unit)?) {
        itemClickListener = listener
    }

    fun setItemLongClickListener(listener: ((item: T?, position: Int) -> Boolean)?) {
        itemLongClickListener = listener
    }

    companion object {

        /**
         * The position is read at tap time. NO_POSITION means the holder is being removed or the
         * data changed before the next layout, so the tap is dropped.
         */
        private fun <T> handleItemClick(holder: BindingViewHolder, adapter: BindingListAdapter<T>, view: View) {
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            val listener =
                adapter.itemClickListener
            listener?.invoke(adapter.getItem(position), position) ?: return
        }

        private fun <T> handleItemLongClick(holder: BindingViewHolder, adapter: BindingListAdapter<T>, view: View): Boolean {
            val position = holder.bindingAdapterPosition
            // A long press on a row with no position returns true and is consumed. With no
            // listener, false lets the view handle the press normally.
            if (position == RecyclerView.NO_POSITION) return true
            val listener =
                adapter.itemLongClickListener
            return listener?.invoke(adapter.getItem(position), position) ?: false
        }

        private fun <T> handleViewClick(holder: BindingViewHolder, adapter: BindingListAdapter<T>, view: View) {
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            val listener =
                adapter.viewClickListener
            listener?.invoke(adapter.getItem(position), view, position) ?: return
        }

        private fun <T> handleViewLongClick(holder: BindingViewHolder, adapter: BindingListAdapter<T>, view: View): Boolean {
            val position = holder.bindingAdapterPosition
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
