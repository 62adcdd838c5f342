package bm

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavovo.solrivo.model.RewardHistory
import com.quavovo.solrivo.model.RewardHistoryUserItem
import util.DensityUtils

/**
 * The past rewards of a rank: for each period its title and date, then its rewarded users with
 * their reward; a tap on a user hands it to the listener.
 */
class RewardHistoryAdapter(private val listener: OnUserClickListener<RewardHistory.RewardHistoryItem>) :
    RecyclerView.Adapter<RewardHistoryAdapter.Holder>() {

    fun interface OnUserClickListener<T> {
        fun onUserClick(item: RewardHistoryUserItem)
    }

    /** A period's header (user null) or one of its users. */
    private class Row(val period: RewardHistory.RewardHistoryItem, val user: RewardHistoryUserItem?)

    private val rows = ArrayList<Row>()

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun setData(periods: List<RewardHistory.RewardHistoryItem>?) {
        rows.clear()
        periods.orEmpty().forEach { period ->
            rows += Row(period, null)
            period.mItems?.forEach { rows += Row(period, it) }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = TextView(parent.context)
        val pad = DensityUtils.dp2px(parent.context, 12f)
        text.setPadding(pad, pad, pad, pad)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(text)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val row = rows[position]
        val user = row.user
        if (user == null) {
            holder.text.text = "${row.period.mTitle.orEmpty()}  ${row.period.mDate.orEmpty()}"
            holder.text.setOnClickListener(null)
        } else {
            holder.text.text = "${user.mUserInfo?.nick.orEmpty()}  ${user.mAward.orEmpty()}"
            holder.text.setOnClickListener { listener.onUserClick(user) }
        }
    }
}
