package bm

import com.quavovo.solrivo.model.RewardHistory
import com.quavovo.solrivo.model.RewardHistoryUserItem

/**
 * The past rewards of a rank: for each period its title and date, then its rewarded users with
 * their reward; a tap on a user hands it to the listener.
 */
class RewardHistoryAdapter(private val listener: OnUserClickListener<RewardHistory.RewardHistoryItem>) :
    TextRowAdapter() {

    fun interface OnUserClickListener<T> {
        fun onUserClick(item: RewardHistoryUserItem)
    }

    /** A period's header (user null) or one of its users. */
    private class Row(val period: RewardHistory.RewardHistoryItem, val user: RewardHistoryUserItem?)

    private val rows = ArrayList<Row>()

    fun setData(periods: List<RewardHistory.RewardHistoryItem>?) {
        rows.clear()
        // A period missing from the answer comes as a null slot and is left out.
        periods.orEmpty().filterNotNull().forEach { period ->
            rows += Row(period, null)
            period.mItems?.forEach { rows += Row(period, it) }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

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
