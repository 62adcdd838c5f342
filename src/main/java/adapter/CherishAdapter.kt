package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.LoadMoreAdapter
import callback.ActivityResultHandler
import com.km.solrivo.R
import com.quavovo.solrivo.live.bean.CherishBean

/**
 * The guards ("cherish" groups) the user joined (CherishJoinedFragment): a row a group with its name,
 * its anchor and its auto-pay switch. A tap on the row and a press on the switch go to the
 * [OnCherishListener], which also loads the next page.
 */
class CherishAdapter(private val context: Context, private var listener: OnCherishListener?) :
    LoadMoreAdapter<CherishBean>() {

    interface OnCherishListener : ActivityResultHandler {
        fun onItemClick(bean: CherishBean?)
        fun onAutoPayToggle(position: Int, bean: CherishBean?)
    }

    init {
        setItems(ArrayList())
        listener?.let { setOnItemClickListener(it) }
    }

    fun setOnItemClickListener(listener: OnCherishListener) {
        this.listener = listener
        setPageLoader { listener.onLoadMore() }
    }

    fun setData(list: List<CherishBean>) {
        setItems(ArrayList(list))
        notifyDataSetChanged()
    }

    private class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvCherishName)!!
        val anchor: TextView = view.findViewById(R.id.tvCherishAnchor)!!
        val autoPay: CompoundButton = view.findViewById(R.id.switchCherishAuto)!!
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_cherish_joined, parent, false))

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = getItem(position) ?: return
        holder as Holder
        holder.name.text = bean.name
        holder.anchor.text = bean.anchor_info.nick
        holder.autoPay.setOnCheckedChangeListener(null)
        holder.autoPay.isChecked = bean.is_auto == 1
        holder.autoPay.setOnCheckedChangeListener { button, _ ->
            if (button.isPressed) listener?.onAutoPayToggle(holder.bindingAdapterPosition, bean)
        }
        holder.itemView.setOnClickListener { listener?.onItemClick(bean) }
    }

    override fun getItemType(position: Int): Int = 0
}
