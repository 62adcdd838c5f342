package mo

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavovo.solrivo.live.bean.PrileTecInviteInfo

/**
 * The received PK invites' pager (PrileTecInviteReceiveDialog): one page an inviter, by nick; it
 * keeps its own copy of the invites and the page that shows.
 */
class PkInviteAdapter : RecyclerView.Adapter<PkInviteAdapter.Holder>() {
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private val data = mutableListOf<PrileTecInviteInfo>()
    private var current = 0

    fun setData(list: List<PrileTecInviteInfo>?) {
        data.clear()
        list?.let { data.addAll(it) }
        if (current >= data.size) current = 0
        notifyDataSetChanged()
    }

    fun setCurrentIndex(index: Int) {
        current = index
    }

    fun currentPosition(): Int = current

    fun currentInvite(): PrileTecInviteInfo? = data.getOrNull(current)

    /** An invite has not expired yet. */
    fun hasPendingInvite(): Boolean = data.any { it.expire > System.currentTimeMillis() }

    fun removeAt(position: Int) {
        if (position !in data.indices) return
        data.removeAt(position)
        if (current >= data.size) current = maxOf(0, data.size - 1)
        notifyItemRemoved(position)
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            gravity = Gravity.CENTER
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = data[position].uinfo?.nick
    }
}
