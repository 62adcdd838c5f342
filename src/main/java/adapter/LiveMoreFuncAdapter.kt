package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapter.CherishGiftAdapter.OnItemClickListener
import com.km.solrivo.R
import com.quavovo.solrivo.live.bean.LiveMoreFuncBean

/**
 * The older live room's function sheet (LiveMoreFuncDialog): a cell a function with its icon, title
 * and red dot. The sheet changes the items in place and hands the list again (or asks for a redraw).
 */
class LiveMoreFuncAdapter(private val listener: OnItemClickListener<LiveMoreFuncBean>) : RecyclerView.Adapter<LiveMoreFuncAdapter.Holder>() {

    private var items: List<LiveMoreFuncBean> = emptyList()

    fun setItems(list: List<LiveMoreFuncBean>) {
        items = list
        notifyDataSetChanged()
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_icon)!!
        val title: TextView = view.findViewById(R.id.tv_title)!!
        val redDot: View = view.findViewById(R.id.red_dot)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.layout_item_live_more_func, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.icon.setImageResource(item.redId)
        holder.title.text = item.title
        holder.redDot.visibility = if (item.showRedDot) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener { listener.onItemClick(item) }
    }

    override fun getItemCount(): Int = items.size
}
