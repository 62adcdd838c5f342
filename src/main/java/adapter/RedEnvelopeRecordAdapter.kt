package adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.km.solrivo.R
import com.quavovo.solrivo.model.RedEnvelopeUserRecordModel
import holder.ItemView
import util.TimeFormatUtils

/**
 * The user's sent red envelopes (RedEnvelopeRecordsActivity): one row a record with its count,
 * cost and send time, and a "look" button reported to the child click listener for that id.
 */
class RedEnvelopeRecordAdapter(
    private val context: Context,
    items: List<RedEnvelopeUserRecordModel>?,
    private val anchor: Boolean,
) : RecyclerView.Adapter<ItemView>() {

    fun interface OnChildClickListener<T> {
        fun onChildClick(view: ItemView, model: T, position: Int)
    }

    private val items = items.orEmpty().toMutableList()
    private val childListeners = mutableMapOf<Int, OnChildClickListener<RedEnvelopeUserRecordModel>>()

    fun setOnChildClickListener(viewId: Int, listener: OnChildClickListener<RedEnvelopeUserRecordModel>) {
        childListeners[viewId] = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<RedEnvelopeUserRecordModel>?) {
        items.clear()
        if (list != null) items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemView(LayoutInflater.from(context).inflate(R.layout.item_red_envelope_record, parent, false))

    override fun onBindViewHolder(holder: ItemView, position: Int) {
        val model = items[position]
        holder.find<TextView>(R.id.recordTitle).text = "${model.num} x ${model.cost}"
        holder.find<TextView>(R.id.recordTime).text = TimeFormatUtils.formatTime(model.btime * 1000)
        for ((id, listener) in childListeners) {
            holder.find<View>(id).setOnClickListener {
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) listener.onChildClick(holder, items[pos], pos)
            }
        }
    }

    override fun getItemCount() = items.size
}
