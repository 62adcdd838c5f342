package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.km.solrivo.R
import com.quavovo.solrivo.live.bean.LiveAnchorRedPacket
import common.OnItemSelectedListener

/** The anchor's red packet types: icon, title and description; the chosen type is marked, a tap picks it. */
class RedPacketTypeAdapter(private val listener: OnItemSelectedListener<LiveAnchorRedPacket>) :
    RecyclerView.Adapter<RedPacketTypeAdapter.Holder>() {

    private val items = ArrayList<LiveAnchorRedPacket>()
    private var selectedType = 0

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_tool)!!
        val title: TextView = view.findViewById(R.id.tv_nick)!!
        val desc: TextView = view.findViewById(R.id.tv_gift_num)!!
    }

    fun setData(data: List<LiveAnchorRedPacket>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun setSelectedType(type: Int) {
        selectedType = type
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_red_packet_type, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.icon.setImageResource(item.iconId)
        holder.title.text = item.title
        holder.desc.text = item.desc
        holder.itemView.isSelected = item.type == selectedType
        holder.itemView.setOnClickListener {
            setSelectedType(item.type)
            listener.onTypeSelected(item)
        }
    }
}
