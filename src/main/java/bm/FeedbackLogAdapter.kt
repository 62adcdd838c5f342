package bm

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavovo.solrivo.model.feedback.TicketLog
import util.DensityUtils

/** A feedback ticket's replies: the texts of each log entry; a tap hands the entry to the listener. */
class FeedbackLogAdapter(private val listener: ItemClickListener<TicketLog>?) :
    RecyclerView.Adapter<FeedbackLogAdapter.Holder>() {

    fun interface ItemClickListener<T> {
        fun onItemClick(item: T)
    }

    private val logs = ArrayList<TicketLog>()

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun setData(data: List<TicketLog>) {
        logs.clear()
        logs.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount() = logs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = TextView(parent.context)
        val pad = DensityUtils.dp2px(parent.context, 12f)
        text.setPadding(pad, pad, pad, pad)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(text)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val log = logs[position]
        holder.text.text = log.info.orEmpty().joinToString("\n") { it.content.orEmpty() }
        holder.text.setOnClickListener { listener?.onItemClick(log) }
    }
}
