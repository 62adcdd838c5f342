package recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.km.solrivo.R
import com.quavovo.solrivo.model.GiftRedEnvelopeInfoModel
import holder.ItemView
import util.TimeFormatUtils

/**
 * A room's red packets (LiveRedPacketRecordDialog): the sender and count and the send time a row, and
 * a "look" button reported to the child click listener for that id.
 */
class RedEnvelopeRecordAdapter(
    context: Context?,
    items: List<GiftRedEnvelopeInfoModel>?,
    @Suppress("unused") private val anchor: Boolean,
) : RecyclerBaseAdapter<GiftRedEnvelopeInfoModel>(context, items) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemView(LayoutInflater.from(parent.context).inflate(R.layout.item_red_envelope_record, parent, false))

    override fun onBindViewHolder(holder: ItemView, position: Int) {
        val model = items[position]
        holder.find<TextView>(R.id.recordTitle).text = "${model.uinfo?.nick ?: model.uidName} x ${model.num}"
        holder.find<TextView>(R.id.recordTime).text = TimeFormatUtils.formatTime(model.btime * 1000)
        bindChildClicks(holder)
    }
}
