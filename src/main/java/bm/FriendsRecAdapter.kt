package bm

import android.content.Context
import com.quavovo.solrivo.model.FriendsRec
import router.AppRouter

/** The recommended friends: nickname and why each is recommended; a tap opens the user's page. */
class FriendsRecAdapter(private var context: Context?) : TextRowAdapter() {

    private val items = ArrayList<FriendsRec>()

    fun setData(data: List<FriendsRec>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    /** Lets go of the rows and the screen's context when the page's view goes. */
    fun release() {
        items.clear()
        context = null
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.text.text = "${item.userInfo?.nick.orEmpty()}  ${item.recomm_tag.orEmpty()}"
        holder.text.setOnClickListener { v -> item.userInfo?.let { AppRouter.openUserPage(v.context, it.uid) } }
    }
}
