package rankadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.LoadMoreAdapter
import callback.ActivityResultHandler
import com.km.core.view.PortraitView
import com.km.solrivo.R
import com.quavovo.solrivo.App
import com.quavovo.solrivo.live.bean.GuardStar
import app.util.TextFormatUtils
import util.TimeFormatUtils

/**
 * A room's guards by rank (GuardStarDialog): a row a guard with the knight's head, nick, guard value
 * and expiry. The list's end asks [handler] (or the [Listener] set later) for the next page while
 * [setLoadMoreEnabled] allows it.
 */
class GuardStarListAdapter(private val context: Context, handler: ActivityResultHandler) : LoadMoreAdapter<GuardStar>() {

    /** The owner of the list: [onRefreshMore] loads the next page. */
    interface Listener<T> : ActivityResultHandler {
        fun onRefreshMore()

        override fun onLoadMore() = onRefreshMore()
    }

    init {
        setItems(ArrayList())
        setPageLoader { handler.onLoadMore() }
    }

    fun setListener(listener: Listener<GuardStar>) {
        setPageLoader { listener.onRefreshMore() }
    }

    fun setData(list: List<GuardStar?>) {
        setItems(ArrayList(list.filterNotNull()))
        notifyDataSetChanged()
    }

    private class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val portrait: PortraitView = view.findViewById(R.id.portrait)!!
        val nick: TextView = view.findViewById(R.id.nickText)!!
        val value: TextView = view.findViewById(R.id.valueText)!!
        val expire: TextView = view.findViewById(R.id.expireText)!!
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_guard_star_knight, parent, false))

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val star = getItem(position) ?: return
        holder as Holder
        holder.portrait.bindUser(star.knight_info, 0, null)
        holder.nick.text = star.knight_info.nick
        holder.value.text = TextFormatUtils.format2(App.getStringRes(R.string.guard_star_value_1), star.guard)
        holder.expire.text = TextFormatUtils.format2(App.getStringRes(R.string.guard_star_expire_time_2), TimeFormatUtils.formatDate(star.expire_time))
    }

    override fun getItemType(position: Int): Int = 0
}
