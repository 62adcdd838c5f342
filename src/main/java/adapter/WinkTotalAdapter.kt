package adapter

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import bm.TextRowAdapter
import com.quavovo.solrivo.model.WinkTotalItem

/**
 * The paged rows of the wink totals: each user's nickname and how many winks; a tap hands the
 * row to the item click listener.
 */
class WinkTotalAdapter : PagingDataAdapter<WinkTotalItem, TextRowAdapter.Holder>(Diff) {
    private var onItemClick: ((WinkTotalItem) -> Unit)? = null

    fun setOnItemClickListener(listener: (WinkTotalItem) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TextRowAdapter.newHolder(parent)

    override fun onBindViewHolder(holder: TextRowAdapter.Holder, position: Int) {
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
