package bm

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavovo.solrivo.model.LiverInfo
import lo.EventListener
import util.DensityUtils

/**
 * The followed hosts and whether their live notices are on; a tap on a row hands the row (event 0,
 * its position, the host) to the listener. [requestId] tags the screen's own requests.
 */
class LiveNoticeAdapter(
    private val context: Context,
    private val livers: List<LiverInfo>,
    private val listener: EventListener?,
    private val requestId: Int,
) : RecyclerView.Adapter<LiveNoticeAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun getItemCount() = livers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = TextView(parent.context)
        val pad = DensityUtils.dp2px(parent.context, 12f)
        text.setPadding(pad, pad, pad, pad)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(text)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val liver = livers[position]
        val state = if (liver.tips_status == 1) "ON" else "OFF"
        holder.text.text = "${liver.userInfo?.nick.orEmpty()}  $state"
        holder.text.setOnClickListener { listener?.onEventReceived(0, holder.bindingAdapterPosition, liver) }
    }
}
