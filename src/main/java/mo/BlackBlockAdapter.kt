package mo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.LoadMoreAdapter
import callback.ActivityResultHandler
import com.km.core.model.UserInfo
import com.km.solrivo.R

/**
 * The users on a room's block or mute list (BlackBlockFragment): a row a user with the nick and a
 * delete button (ivDel), whose tag holds the row's position when it reaches [onDelete].
 */
class BlackBlockAdapter(users: List<UserInfo>, private val onDelete: (View) -> Unit) : LoadMoreAdapter<UserInfo>() {

    init {
        setItems(users)
    }

    /** The next page is asked of [listener]. */
    fun setListener(listener: ActivityResultHandler) {
        setPageLoader { listener.onLoadMore() }
    }

    private class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val nick: TextView = view.findViewById(R.id.tvBlockNick)!!
        val delete: View = view.findViewById(R.id.ivDel)!!
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_live_black_block_user, parent, false))

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val user = getItem(position) ?: return
        holder as Holder
        holder.nick.text = user.nick
        holder.delete.tag = position
        holder.delete.setOnClickListener(onDelete)
    }

    override fun getItemType(position: Int): Int = 0
}
