package bm

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavovo.solrivo.model.FriendsRec
import router.AppRouter
import util.DensityUtils

/** The recommended friends: nickname and why each is recommended; a tap opens the user's page. */
class FriendsRecAdapter(private var context: Context?) : RecyclerView.Adapter<FriendsRecAdapter.Holder>() {

    private val items = ArrayList<FriendsRec>()

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = TextView(parent.context)
        val pad = DensityUtils.dp2px(parent.context, 12f)
        text.setPadding(pad, pad, pad, pad)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(text)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.text.text = "${item.userInfo?.nick.orEmpty()}  ${item.recomm_tag.orEmpty()}"
        holder.text.setOnClickListener { v -> item.userInfo?.let { AppRouter.openUserPage(v.context, it.uid) } }
    }
}
