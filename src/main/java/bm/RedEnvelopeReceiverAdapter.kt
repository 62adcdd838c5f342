package bm

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.km.solrivo.R
import com.quavovo.solrivo.model.RedEnvelopeReceiverModel
import holder.ItemView
import util.TimeFormatUtils

/** Who took a room red envelope (OpenRoomRedEnvelopeFragment's details): name and time a row. */
class RedEnvelopeReceiverAdapter(
    private val context: Context?,
    items: List<RedEnvelopeReceiverModel>?,
    private val anchor: Boolean,
) : RecyclerView.Adapter<ItemView>() {

    private val items = items.orEmpty().toMutableList()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<RedEnvelopeReceiverModel>?) {
        items.clear()
        if (list != null) items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemView(LayoutInflater.from(parent.context).inflate(R.layout.item_red_envelope_receiver, parent, false))

    override fun onBindViewHolder(holder: ItemView, position: Int) {
        val model = items[position]
        holder.find<TextView>(R.id.receiverName).text = model.uinfo?.nick ?: model.uidName
        holder.find<TextView>(R.id.receiverTime).text = TimeFormatUtils.formatTime(model.ts * 1000)
    }

    override fun getItemCount() = items.size
}
