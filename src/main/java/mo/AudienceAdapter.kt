package mo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.LoadMoreAdapter
import callback.ActivityResultHandler
import com.km.solrivo.R
import com.quavovo.solrivo.live.bean.LiveRoomContributeAudience

/**
 * A room's audience or its contribution rank (LiveContributeAudienceFragment): a row a user with the
 * nick and, on the rank (user type 1), the coins given. A tap goes to the [ItemListener].
 */
class AudienceAdapter(
    private val context: Context?,
    audiences: MutableList<LiveRoomContributeAudience>?,
    private val userType: Int?
) : LoadMoreAdapter<LiveRoomContributeAudience>() {

    fun interface ItemListener {
        fun onItemClick(audience: LiveRoomContributeAudience?)
    }

    private var itemListener: ItemListener? = null

    init {
        setItems(audiences ?: ArrayList())
    }

    fun setItemListener(listener: ItemListener) {
        itemListener = listener
    }

    fun setOnLoadMoreListener(listener: ActivityResultHandler) {
        setPageLoader { listener.onLoadMore() }
    }

    fun setData(list: MutableList<LiveRoomContributeAudience>?) {
        setItems(list ?: ArrayList())
    }

    private class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val nick: TextView = view.findViewById(R.id.tvAudienceNick)!!
        val coins: TextView = view.findViewById(R.id.tvAudienceCoins)!!
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        Holder(LayoutInflater.from(context ?: parent.context).inflate(R.layout.item_live_room_contribute_audience, parent, false))

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val audience = getItem(position) ?: return
        holder as Holder
        holder.nick.text = audience.mUserInfo?.nick
        holder.coins.visibility = if (userType == 1) View.VISIBLE else View.GONE
        holder.coins.text = audience.contrib_coins.toString()
        holder.itemView.setOnClickListener { itemListener?.onItemClick(audience) }
    }

    override fun getItemType(position: Int): Int = 0
}
