package mo

import android.view.View
import app.image2.ImageLoader
import app.photo.adapter.BindingListAdapter
import app.photo.adapter.BindingViewHolder
import app.util.RelationCache
import com.km.solrivo.R
import com.quavovo.solrivo.live.bean.OfficialAnchor
import com.quavovo.solrivo.live.bean.OfficialAnchorOrder
import com.quavovo.solrivo.live.bean.OfficialOrder
import databinding.ItemOrderAnchorBinding
import session.UserSession

/**
 * The anchors of an official room's order, one row each: avatar, nick and description. In a room's
 * order (the audience's sheet) each row has a follow button that shows whether the anchor is already
 * followed; in an anchor order (the anchor's own sheet) the current user's own slot has a cancel
 * button instead. Taps on those views reach the view-click listener.
 */
class OfficialOrderAdapter : BindingListAdapter<OfficialAnchor>(R.layout.item_order_anchor) {

    /** The order the anchors belong to. */
    var order: OfficialOrder? = null
        private set

    fun addOrder(order: OfficialOrder?) {
        this.order = order
    }

    override fun bindItemAt(item: OfficialAnchor, holder: BindingViewHolder, position: Int) {
        val binding = holder.getBinding<ItemOrderAnchorBinding>()
        binding.tvNick.text = item.nick
        binding.tvDes.text = item.desc
        ImageLoader.getInstance().displayUrl(binding.ivAvatar, item.avatar)
        val anchorOrder = order is OfficialAnchorOrder
        val followed = RelationCache.getInstance().isFollowing(item.rid)
        binding.tvFocus.visibility = if (anchorOrder) View.GONE else View.VISIBLE
        binding.tvFocus.setText(if (followed) R.string.already_focus else R.string.add_focus)
        binding.tvFocus.isEnabled = !followed
        binding.ivCancel.visibility = if (anchorOrder && item.rid == UserSession.getUid()) View.VISIBLE else View.GONE
    }
}
