/*
 * Shows live popular items as either banner rows or cover cards, diffed by DiffUtil. The item's
 * itemType decides the row: getItemViewType returns it, createCustomViewHolder inflates the
 * matching layout, and bindItemAt casts the holder by the same value before binding. An item's
 * itemType must stay the same for a given position between creation and binding, because binding
 * casts the holder by it.
 */
package app.live.popular

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import app.photo.adapter.BindingViewHolder
import app.photo.adapter.DiffBindingAdapter
import app.live.databinding.BannerBinding
import app.live.databinding.CardBinding
import com.km.live.R
import com.km.live.model.LivePopularItem

class LivePopularAdapter :
        DiffBindingAdapter<LivePopularItem>(0, object : DiffUtil.ItemCallback<LivePopularItem>() {
          /**
           * Contents match only when id, online count, room uid and lock state all match, so
           * changes to other fields such as room name or cover do not cause a rebind.
           */
          override fun areContentsTheSame(oldItem: LivePopularItem, newItem: LivePopularItem): Boolean {
            return oldItem.id == newItem.id &&
                oldItem.onlineNum == newItem.onlineNum &&
                oldItem.rinfo?.uid == newItem.rinfo?.uid &&
                oldItem.rinfo?.locked == newItem.rinfo?.locked
          }

          /**
           * Row identity is the id alone, so an item with the same id is updated in place, not
           * removed and inserted.
           */
          override fun areItemsTheSame(oldItem: LivePopularItem, newItem: LivePopularItem): Boolean {
            return oldItem.id == newItem.id
          }
        }) {

  override fun getItemViewType(position: Int): Int {
    // A null item maps to 0, so it gets a cover card holder.
    val type = getItem(position)?.itemType ?: 0
    return type
  }

  // View type 1 is the banner row, 0 is a live cover card
  override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    when (viewType) {
      1 -> {
        val binding = DataBindingUtil.inflate<BannerBinding>(inflater, R.layout.item_live_popular_banner, parent, false)!!
        return LivePopularBannerViewHolder(binding)
      }

      0 -> {
        val binding = DataBindingUtil.inflate<CardBinding>(inflater, R.layout.item_live_popular_cover, parent, false)!!
        return LivePopularCoverViewHolder(binding)
      }
    }
    // Any view type other than 0 or 1 is left to the base adapter.
    return super.createCustomViewHolder(parent, viewType)
  }

  override fun bindItemAt(item: LivePopularItem?, holder: BindingViewHolder, position: Int) {
    // A null item or an itemType other than 0 or 1 matches no branch, so only the base binding
    // runs.
    super.bindItemAt(item, holder, position)
    when (item?.itemType) {
      1 -> {
        (holder as LivePopularBannerViewHolder).bindBanner(position, item)
      }

      0 -> {
        (holder as LivePopularCoverViewHolder).bindCover(position, item)
      }
    }
  }
}
