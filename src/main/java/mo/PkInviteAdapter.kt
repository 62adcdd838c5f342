package mo

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.graphics.Color
import android.view.View
import com.quavovo.solrivo.live.bean.PrileTecInviteInfo
import com.quavovo.solrivo.model.LRoomUserInfo

/**
 * The PK invites' list, by nick: the received invites' pager (PrileTecInviteReceiveDialog), which
 * keeps its own copy of the invites and the page that shows, or the friends to invite
 * (PrileTecInviteSendDialog), of which one row can be selected.
 */
class PkInviteAdapter : RecyclerView.Adapter<PkInviteAdapter.Holder>() {
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private val data = mutableListOf<PrileTecInviteInfo>()
    private var current = 0
    private val users = mutableListOf<LRoomUserInfo>()
    private var itemClick: ((View, Int) -> Unit)? = null

    /** The selected friend's row, -1 for none. */
    var selectedPosition = -1

    fun setOnItemClickListener(listener: (View, Int) -> Unit) {
        itemClick = listener
    }

    fun updateList(list: List<LRoomUserInfo>?) {
        users.clear()
        list?.let { users.addAll(it) }
        if (selectedPosition >= users.size) selectedPosition = -1
        notifyDataSetChanged()
    }

    fun getItem(position: Int): LRoomUserInfo? = users.getOrNull(position)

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
        if (position < current) current--
        if (current >= data.size) current = maxOf(0, data.size - 1)
        notifyItemRemoved(position)
    }

    override fun getItemCount(): Int = data.size + users.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            gravity = Gravity.CENTER
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        if (position < data.size) {
            holder.text.text = data[position].uinfo?.nick
            return
        }
        val row = position - data.size
        holder.text.text = users[row].nick
        holder.text.setBackgroundColor(if (row == selectedPosition) Color.parseColor("#669A6DAC") else Color.TRANSPARENT)
        holder.text.setOnClickListener { itemClick?.invoke(it, row) }
    }
}
