/*
 * Load-more RecyclerView adapter that shows circle interaction messages as user cards.
 * createItemViewHolder inflates a card with pendant display enabled. bindItem fills the card
 * through VallaLinReceiveHolder and wires two callbacks that must be registered beforehand.
 * Tapping the avatar calls the avatar listener, and tapping the go-to-chat label tvTime calls the
 * item listener, throttled to one accepted tap per 700 ms.
 */
package vallalin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.UserCardItemBase
import app.network.LoadMoreAdapter
import app.userhead.UserHeadProperties
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.km.core.storage.entity.IMCircleInteractMsg
import com.km.tim.R
import app.navigation.getTagLong
import app.navigation.setTagLong

class VallaLinAdapter : LoadMoreAdapter<IMCircleInteractMsg>() {

    private var itemClickListener6: ((IMCircleInteractMsg) -> Unit)? = null
    private var avatarClickListener: ((IMCircleInteractMsg) -> Unit)? = null

    fun setItemClickListener(listener: (IMCircleInteractMsg) -> Unit) {
        itemClickListener6 = listener
    }

    fun setAvatarClickListener(listener: (IMCircleInteractMsg) -> Unit) {
        avatarClickListener = listener
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as VallaLinReceiveHolder
        viewHolder.bind(getItem(position))
        // Both click lambdas capture position at bind time and fetch the item again when tapped.
        viewHolder.binding.cardUserHead.onClick = {
            avatarClickListener?.invoke(getItem(position))
        }
        val view = viewHolder.binding.tvTime
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val current = System.currentTimeMillis()
                // The last accepted tap time is kept in the view's tag. For example, after a tap
                // at 1000 ms, a tap at 1500 ms is dropped and a tap at 1800 ms passes. Checkable
                // views skip the throttle.
                if (current - view.getTagLong() > 700 || view is Checkable) {
                    view.setTagLong(current)
                    //防止快速点击
                    itemClickListener6?.invoke(getItem(position))
                }
            }
        })
    }

    @OptIn(ExperimentalGlideComposeApi::class)
    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val binding  = DataBindingUtil.inflate<UserCardItemBase>(LayoutInflater.from(parent?.context),R.layout.focus_tips_item,parent,false)
        binding.cardUserHead.properties = UserHeadProperties(showPendant = true)
        return VallaLinReceiveHolder(binding)
    }

    /**
     * Uses the position as the view type, so every position gets a type of its own.
     */
    override fun getItemType(position: Int) = position

}
