/*
 * Binds a banner row by passing the item's banner data to the banner view, but only when the item
 * is a LivePopularBannerItem.
 */
package app.live.popular

import app.photo.adapter.BindingViewHolder
import app.live.databinding.BannerBinding
import com.km.live.model.LivePopularBannerItem
import com.km.live.model.LivePopularItem

class LivePopularBannerViewHolder(private val bannerBinding: BannerBinding) :
        BindingViewHolder(bannerBinding) {

  fun bindBanner(position: Int, data: LivePopularItem) {
    if (data is LivePopularBannerItem) {
      val banner = (data as? LivePopularBannerItem)?.banner
      // With a null banner the view is not updated, so a recycled holder keeps its earlier banner.
      if (banner != null) {
        bannerBinding.banner.setBannerData(banner)
      }
    }
  }
}
