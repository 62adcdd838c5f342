package mo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image2.ImageLoader
import app.util.RelationCache
import com.km.solrivo.R
import com.quavovo.solrivo.live.bean.OfficialAnchor
import com.quavovo.solrivo.live.bean.OfficialOrder

/**
 * The anchors of an official room's order, one row each: avatar, nick, description and a follow
 * button that shows whether the anchor is already followed. Taps on those views reach the listener.
 */
class OfficialOrderAdapter : RecyclerView.Adapter<OfficialOrderAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.ivAvatar)!!
        val nick: TextView = view.findViewById(R.id.tvNick)!!
        val desc: TextView = view.findViewById(R.id.tvDes)!!
        val focus: TextView = view.findViewById(R.id.tvFocus)!!
    }

    private var listener: ((OfficialAnchor?, View, Int) -> Unit)? = null

    /** The order the anchors belong to. */
    var order: OfficialOrder? = null
        private set

    var data: List<OfficialAnchor>? = null
        private set

    fun addOrder(order: OfficialOrder?) {
        this.order = order
    }

    fun setData(list: List<OfficialAnchor>?) {
        data = list
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (OfficialAnchor?, View, Int) -> Unit) {
        this.listener = listener
    }

    override fun getItemCount(): Int = data?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_official_order_anchor, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data?.getOrNull(position)
        holder.nick.text = item?.nick
        holder.desc.text = item?.desc
        ImageLoader.getInstance().load(holder.avatar, item?.avatar)
        val followed = item != null && RelationCache.getInstance().isFollowing(item.rid)
        holder.focus.setText(if (followed) R.string.already_focus else R.string.add_focus)
        holder.focus.isEnabled = !followed
        for (view in listOf(holder.avatar, holder.nick, holder.desc, holder.focus)) {
            view.setOnClickListener { listener?.invoke(item, it, holder.bindingAdapterPosition) }
        }
    }
}
