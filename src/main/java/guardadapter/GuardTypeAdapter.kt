package guardadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.km.solrivo.R
import com.quavovo.solrivo.App
import com.quavovo.solrivo.live.bean.GuardStarType
import com.quavovo.solrivo.live.dialog.GuardStarDialog

/**
 * The guard types on sale (GuardStarDialog), side by side: a card a type with its name and price. A
 * tapped card is chosen ([Listener.onTypeClick]); scrolling the row chooses the card it comes to rest
 * on ([setScrollOffset], [Listener.onTypeSelected]).
 */
class GuardTypeAdapter(private val listener: Listener<GuardStarType>) : RecyclerView.Adapter<GuardTypeAdapter.Holder>() {

    interface Listener<T> {
        fun onTypeClick(guardStarType: T?, position: Int)

        fun onTypeSelected(guardStarType: T?, position: Int)
    }

    private val items = ArrayList<GuardStarType?>()
    private var selected = 0
    private var recyclerView: RecyclerView? = null

    fun setData(list: List<GuardStarType?>) {
        items.clear()
        items.addAll(list)
        selected = 0
        notifyDataSetChanged()
    }

    /** The row has scrolled [pixels] from its start: the card nearest that place is chosen. */
    fun setScrollOffset(pixels: Int) {
        val width = recyclerView?.getChildAt(0)?.width ?: 0
        if (width <= 0 || items.isEmpty()) return
        val position = ((pixels + width / 2) / width).coerceIn(0, items.size - 1)
        if (position != selected) {
            choose(position)
            listener.onTypeSelected(items[position], position)
        }
    }

    private fun choose(position: Int) {
        val old = selected
        selected = position
        notifyItemChanged(old)
        notifyItemChanged(position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_name)!!
        val price: TextView = view.findViewById(R.id.tv_price)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_guard_type, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val type = items[position]
        holder.name.text = App.getStringRes(
            if (type?.guard_type == GuardStarDialog.GuardType.PLATINUM.code) R.string.guard_star_type_platinum_desc
            else R.string.guard_star_type_silver_desc
        )
        holder.price.text = type?.price?.toString() ?: ""
        holder.itemView.isSelected = position == selected
        holder.itemView.setOnClickListener {
            val at = holder.bindingAdapterPosition
            if (at == RecyclerView.NO_POSITION) return@setOnClickListener
            choose(at)
            listener.onTypeClick(items[at], at)
        }
    }

    override fun getItemCount(): Int = items.size
}
