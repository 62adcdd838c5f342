/*
 * Binds friend entries into list rows that show a nickname, a last-active time, a distance and an
 * avatar. DiffUtil limits rebinding to rows whose identity or shown fields change. Taps on the
 * avatar and on the distance label are debounced and forwarded to listeners registered through
 * setAvatarListener and setLocationListener. Both listeners are read at tap time, so registering
 * one after binding still takes effect.
 */
package app.friends

import android.view.View
import android.widget.Checkable
import androidx.recyclerview.widget.DiffUtil
import app.navigation.getString
import app.navigation.getTagLong
import app.navigation.resolveIntRes
import app.navigation.dpToPx
import app.navigation.setTagLong
import app.photo.adapter.BindingViewHolder
import app.photo.adapter.DiffBindingAdapter
import app.databinding2.ChatUserItemBaseBinding
import app.userhead.UserHeadState
import app.util.BackgroundBuilder
import time.TimeFormatter
import com.km.tim.R
import com.km.tim.model.FriendsItem

class FriendsAddressAdapter : DiffBindingAdapter<FriendsItem>(R.layout.item_friends_address, object : DiffUtil.ItemCallback<FriendsItem>() {
    /**
     * Identity is the user uid, so two items with no user info or no uid compare as the same row.
     */
    override fun areItemsTheSame(oldItem: FriendsItem, newItem: FriendsItem): Boolean {
        return oldItem.getUserInfo()?.uid == newItem.getUserInfo()?.uid
    }

    /**
     * Only the five fields drawn by bindItemAt are compared, so a change anywhere else in
     * FriendsItem does not trigger a rebind.
     */
    override fun areContentsTheSame(oldItem: FriendsItem, newItem: FriendsItem): Boolean {
        return oldItem.getUserInfo()?.uid == newItem.getUserInfo()?.uid &&
            oldItem.getUserInfo()?.nick == newItem.getUserInfo()?.nick &&
            oldItem.getUserInfo()?.activeSecs == newItem.getUserInfo()?.activeSecs &&
            oldItem.getUserInfo()?.headImg == newItem.getUserInfo()?.headImg &&
            oldItem.distance == newItem.distance
    }

}) {
    private var avatarListener: ((FriendsItem) -> Unit)? = null
    private var locationListener: ((FriendsItem) -> Unit)? = null

    override fun bindItemAt(item: FriendsItem?, holder: BindingViewHolder, position: Int) {
        super.bindItemAt(item, holder, position)
        val binding = holder.getBinding<ChatUserItemBaseBinding>()
        // super runs first and the binding is fetched even for a null item. A null item clears
        // nothing, so a recycled row keeps its previous content.
        if (item == null) return
        binding.apply {

            tvUserNick.text = "${item.getUserInfo()?.nick ?: ""}"
            tvTime.text = String.format(getString(R.string.im_active_at), TimeFormatter.format3(item.getUserInfo()?.activeSecs ?: 0L))
            // A missing distance becomes -1 before it reaches formatDistance. A present value is
            // converted through toLong and then toInt.
            val km = (item.distance?.toLong() ?:-1L).toInt()
            tvLocation.text = TimeFormatter.formatDistance(km)
            BackgroundBuilder(tvLocation)
                .setBackgroundColor(resolveIntRes(R.color.color_CDCDCD_30), dpToPx(8.5))
            ivChatUserPortrait.bindState(UserHeadState(item.getUserInfo()?.headImg))
            // Listeners are replaced on every bind and capture this item, so a recycled row
            // reports the item it currently shows.
            ivChatUserPortrait.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val currentTimeMillis = System.currentTimeMillis()
                    val specialView = ivChatUserPortrait
                    // The view's long tag holds the time of the last accepted tap. If a tap was
                    // accepted at 1000 ms, a tap at 1500 ms (500 apart) is dropped without
                    // updating the tag, and a tap at 1800 ms (800 apart) passes. Checkable views
                    // skip the 700 ms check.
                    if (currentTimeMillis - specialView.getTagLong() > 700 || specialView is Checkable) {
                        specialView.setTagLong(currentTimeMillis)
                        avatarListener?.invoke(item)
                    }
                }
            })

            tvLocation.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {
                    val currentTimeMillis = System.currentTimeMillis()
                    val specialView = tvLocation
                    // This uses the same 700 ms gate as the avatar, but it is tracked separately
                    // in the distance label's own tag.
                    if (currentTimeMillis - specialView.getTagLong() > 700 || specialView is Checkable) {
                        specialView.setTagLong(currentTimeMillis)
                        locationListener?.invoke(item)
                    }
                }
            })
        }
    }

    fun setAvatarListener(listener: (FriendsItem) -> Unit) {
        avatarListener = listener
    }

    fun setLocationListener(listener: (FriendsItem) -> Unit) {
        locationListener = listener
    }
}
