package bm

import android.content.Context
import callback.ActivityResultHandler
import com.km.core.function.map.makefriend.MapApi
import com.km.core.model.UserInfo
import router.AppRouter

/**
 * The nearby users (nickname and distance in metres); a tap opens the user's page. Binding the last
 * row while more may come asks the listener for the next page.
 */
class NearbyAdapter(private var context: Context?) : TextRowAdapter() {

    private val items = ArrayList<MapApi.MapUser>()
    private var hasMore = false
    private var loadMoreFailed = false
    private var loadMoreListener: ActivityResultHandler? = null

    fun getItems(): List<MapApi.MapUser> = items

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    fun setLoadMoreListener(listener: ActivityResultHandler?) {
        loadMoreListener = listener
    }

    fun addItems(more: List<MapApi.MapUser>) {
        loadMoreFailed = false
        items.addAll(more)
        notifyDataSetChanged()
    }

    /** The last page failed: the last row asks again only after the next success. */
    fun setLoadMoreFailed() {
        loadMoreFailed = true
    }

    fun release() {
        loadMoreListener = null
        context = null
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val user = UserInfo.parseFromMap(items[position].user)
        holder.text.text = "${user.nick.orEmpty()}  ${items[position].distance}m"
        holder.text.setOnClickListener { v -> AppRouter.openUserPage(v.context, user.uid) }
        if (position == items.size - 1 && hasMore && !loadMoreFailed) {
            holder.text.post { loadMoreListener?.onLoadMore() }
        }
    }
}
