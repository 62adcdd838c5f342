/*
 * Shows the session header entries in one row, splitting the parent's width evenly among all
 * items. Each entry gets a label, an icon resource and a red dot that marks unread activity.
 */
package app.session2

import android.view.View
import android.view.ViewGroup
import app.databinding2.IconLabelBaseBinding
import app.image2.ImageLoader
import app.photo.adapter.BindingListAdapter
import app.photo.adapter.BindingViewHolder
import com.km.tim.R
import com.km.tim.model.InteractItem

class SessionHeaderAdapter : BindingListAdapter<InteractItem>(R.layout.item_session_header) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val viewHolder = super.onCreateViewHolder(parent, viewType)
        // The width is read when the holder is created, so the parent must already be measured.
        val measuredWidth = parent.measuredWidth
        val itemCount = itemCount
        // Integer division truncates. For example, a 1080 px parent with 4 items gives 270 px
        // each, but 1000 px with 3 items gives 333 px each, leaving 1 px unused.
        val itemWidth = measuredWidth / itemCount
        val params = viewHolder.itemView.layoutParams
        // The width is fixed at creation, so holders made earlier keep their old width if the item
        // count changes later.
        params.width = itemWidth
        return viewHolder
    }

    override fun bindItemAt(item: InteractItem, holder: BindingViewHolder, position: Int) {
        super.bindItemAt(item, holder, position)
        // The cast assumes item_session_header inflates to IconLabelBaseBinding. Any other binding
        // throws ClassCastException.
        val iconLabelBaseBinding = holder.binding as IconLabelBaseBinding
        iconLabelBaseBinding.labelView.text = item.text
        ImageLoader.getInstance().displayResource(iconLabelBaseBinding.iconView, item.icon)
        // Only a positive unread count shows the dot. Zero or a negative count hides it with GONE,
        // so it takes no space.
        val visibility = if (item.unReadCount > 0) View.VISIBLE else View.GONE
        iconLabelBaseBinding.redPointView.visibility = visibility
    }
}
