package bm

import com.quavovo.solrivo.model.feedback.TicketLog

/** A feedback ticket's replies: the texts of each log entry; a tap hands the entry to the listener. */
class FeedbackLogAdapter(private val listener: ItemClickListener<TicketLog>?) :
    TextRowAdapter() {

    fun interface ItemClickListener<T> {
        fun onItemClick(item: T)
    }

    private val logs = ArrayList<TicketLog>()

    fun setData(data: List<TicketLog>) {
        logs.clear()
        logs.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount() = logs.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val log = logs[position]
        holder.text.text = log.info.orEmpty().joinToString("\n") { it.content.orEmpty() }
        holder.text.setOnClickListener { listener?.onItemClick(log) }
    }
}
