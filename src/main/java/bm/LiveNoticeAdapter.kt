package bm

import android.content.Context
import com.quavovo.solrivo.model.LiverInfo
import lo.EventListener

/**
 * The followed hosts and whether their live notices are on; a tap on a row hands the row (event 0,
 * its position, the host) to the listener. [requestId] tags the screen's own requests.
 */
class LiveNoticeAdapter(
    private val context: Context,
    private val livers: List<LiverInfo>,
    private val listener: EventListener?,
    private val requestId: Int,
) : TextRowAdapter() {

    override fun getItemCount() = livers.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val liver = livers[position]
        val state = if (liver.tips_status == 1) "ON" else "OFF"
        holder.text.text = "${liver.userInfo?.nick.orEmpty()}  $state"
        holder.text.setOnClickListener { listener?.onEventReceived(0, holder.bindingAdapterPosition, liver) }
    }
}
