/*
 * Fills a cover card with the room name, the country and either a lock badge or the online count.
 * Each branch sets the visibility of the lock icon, count and privacy label, so a recycled card
 * never keeps the other state. Locked rooms load their cover through Glide, while open rooms use
 * ImageLoader.
 */
package app.live.popular

import android.view.View
import android.widget.ImageView
import app.photo.adapter.BindingViewHolder
import app.live.databinding.CardBinding
import app.image2.ImageLoader
import app.ui.RoundedDrawable
import com.bumptech.glide.Glide
import com.km.live.model.LivePopularItem

class LivePopularCoverViewHolder(private val cardBinding: CardBinding) :
        BindingViewHolder(cardBinding) {

  fun bindCover(position: Int, data: LivePopularItem) {
    cardBinding.subtitle.text = data.rinfo?.rname ?: ""
    cardBinding.titleText.text = data.ipCountry ?: ""
    if (data.rinfo?.locked == true) {
      cardBinding.ivLock.visibility = View.VISIBLE
      cardBinding.tvNum.visibility = View.GONE

      cardBinding.tvPrivacy.visibility = View.VISIBLE
      loadCover(cardBinding.ivCover, data.rinfo?.cover)
    } else {
      cardBinding.ivLock.visibility = View.GONE
      cardBinding.tvNum.visibility = View.VISIBLE
      // A null online count is shown as 0.
      cardBinding.tvNum.text = (data.onlineNum ?: 0).toString()
      cardBinding.tvPrivacy.visibility = View.GONE

      ImageLoader.getInstance().displayUrl(cardBinding.ivCover, data.rinfo?.cover)
    }
  }

  private fun loadCover(view: ImageView, url: String?) {
    // The rounded transform is applied only when a URL is present; a null or empty URL is still
    // passed to Glide without it.
    if (!url.isNullOrEmpty()) {
      val roundedDrawable = RoundedDrawable.NewInstance()
      Glide.with(view.context).load(url).apply(roundedDrawable).into(view)
    } else {
      Glide.with(view.context).load(url).into(view)
    }
  }
}
