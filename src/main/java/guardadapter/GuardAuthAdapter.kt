package guardadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.km.solrivo.R
import com.quavovo.solrivo.live.bean.GuardStarAuth

/** The rights a guard type gives (GuardStarDialog): a row a right with its icon, title and text. */
class GuardAuthAdapter(private val listener: Listener<GuardStarAuth>) : RecyclerView.Adapter<GuardAuthAdapter.Holder>() {

    interface Listener<T> {
        fun onAuthClick(authority: T)
    }

    private val items = ArrayList<GuardStarAuth>()

    fun setData(list: List<GuardStarAuth?>) {
        items.clear()
        items.addAll(list.filterNotNull())
        notifyDataSetChanged()
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_icon)!!
        val title: TextView = view.findViewById(R.id.tv_title)!!
        val desc: TextView = view.findViewById(R.id.tv_desc)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_guard_star_authority, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val auth = items[position]
        holder.icon.setImageResource(auth.icon)
        holder.title.text = auth.title
        holder.desc.text = auth.desc
        holder.itemView.setOnClickListener { listener.onAuthClick(auth) }
    }

    override fun getItemCount(): Int = items.size
}
