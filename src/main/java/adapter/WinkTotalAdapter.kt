package adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.quavovo.solrivo.model.WinkTotalItem
import util.DensityUtils

/**
 * The paged rows of the wink totals: each user's nickname and how many winks; a tap hands the
 * row to the item click listener.
 */
class WinkTotalAdapter : PagingDataAdapter<WinkTotalItem, WinkTotalAdapter.Holder>(Diff) {
    private var onItemClick: ((WinkTotalItem) -> Unit)? = null

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun setOnItemClickListener(listener: (WinkTotalItem) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = TextView(parent.context)
        val pad = DensityUtils.dp2px(parent.context, 12f)
        text.setPadding(pad, pad, pad, pad)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(text)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position) ?: return
        holder.text.text = "${item.userInfo?.nick.orEmpty()}  ${item.amount ?: 0}"
        holder.text.setOnClickListener { onItemClick?.invoke(item) }
    }

    private object Diff : DiffUtil.ItemCallback<WinkTotalItem>() {
        override fun areItemsTheSame(oldItem: WinkTotalItem, newItem: WinkTotalItem) =
            oldItem.userInfo?.uid == newItem.userInfo?.uid
        override fun areContentsTheSame(oldItem: WinkTotalItem, newItem: WinkTotalItem) = oldItem == newItem
    }
}
