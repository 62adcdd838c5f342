package em

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavovo.solrivo.circle.model.CircleFeed
import com.quavovo.solrivo.circle.model.Moment
import utils.ViewUtils

/**
 * The legacy moment feed's rows (topic page, moment search): a moment a row, its author and text.
 * [spanCount] and [currentPosition] are the grid width and the page of the screen that shows it.
 */
class FeedAdapter(private val context: Context?, val items: MutableList<CircleFeed>) :
    RecyclerView.Adapter<FeedAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    var spanCount = 1
    var currentPosition = 0
    private var from = 0

    /** Where the feed is shown (1 the home feed, 2 a topic page). */
    fun setFrom(from: Int) {
        this.from = from
    }

    /** The row of the moment [momentId], or -1. */
    fun indexOfMoment(momentId: Int) = items.indexOfFirst { it is Moment && it.usid == momentId }

    /** Drops the moment [momentId] (deleted elsewhere). */
    fun updateState(momentId: Int) {
        val index = indexOfMoment(momentId)
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<CircleFeed>, append: Boolean) {
        if (!append) items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** Lets go of the rows when the screen's view goes. */
    @SuppressLint("NotifyDataSetChanged")
    fun release() {
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int) = items[position].itemType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = TextView(parent.context)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        text.setPadding(ViewUtils.dpToPx(12), ViewUtils.dpToPx(10), ViewUtils.dpToPx(12), ViewUtils.dpToPx(10))
        return Holder(text)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val moment = items[position] as? Moment
        holder.text.text = if (moment == null) "" else listOfNotNull(moment.userInfo?.nick, moment.desc).joinToString(": ")
    }

    override fun getItemCount() = items.size
}
