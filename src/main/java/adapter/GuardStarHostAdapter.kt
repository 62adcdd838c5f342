package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.LoadMoreAdapter
import callback.ActivityResultHandler
import com.km.solrivo.R
import com.quavovo.solrivo.live.bean.GuardStar

/**
 * The guard stars the user holds (GuardStarInFragment): a row a star with its anchor's nick and the
 * group's name. A tap goes to the [OnGuardStarListener], which also loads the next page.
 */
class GuardStarHostAdapter(private var listener: OnGuardStarListener?) : LoadMoreAdapter<GuardStar>() {

    interface OnGuardStarListener : ActivityResultHandler {
        fun onItemClick(star: GuardStar?)
    }

    init {
        setItems(ArrayList())
        listener?.let { setOnItemClickListener(it) }
    }

    fun setOnItemClickListener(listener: OnGuardStarListener) {
        this.listener = listener
        setPageLoader { listener.onLoadMore() }
    }

    fun setData(list: List<GuardStar>) {
        setItems(ArrayList(list))
        notifyDataSetChanged()
    }

    private class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val nick: TextView = view.findViewById(R.id.nickText)!!
        val desc: TextView = view.findViewById(R.id.descText)!!
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_guard_star_knight, parent, false))

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val star = getItem(position) ?: return
        holder as Holder
        holder.nick.text = star.anchor_info.nick
        holder.desc.text = star.group_name
        holder.itemView.setOnClickListener { listener?.onItemClick(star) }
    }

    override fun getItemType(position: Int): Int = 0
}
