/*
 * Shows circle interaction messages as system notices, using a plain layout or a layout with a
 * jump button depending on whether the message has a url. bindItemAt fills in the body and a
 * formatted time, and hides the time when it formats the same as the previous item's. For jump
 * rows it also attaches a click listener that routes the url, ignoring repeat clicks within 700
 * ms. Items are diffed by messageId alone, for both identity and contents.
 */
package circle.interact

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import app.databinding2.ChatTimeItemBinding
import app.databinding2.TimeLabelBaseBinding
import app.deeplink.UriDispatcher
import app.navigation.getTagLong
import app.navigation.setTagLong
import app.photo.adapter.BindingViewHolder
import app.photo.adapter.DiffBindingAdapter
import app.util.TimeFormatter
import com.km.core.storage.entity.IMCircleInteractMsg
import com.km.tim.R

class SystemMsgAdapter : DiffBindingAdapter<IMCircleInteractMsg>(
    0,
    diff = object : DiffUtil.ItemCallback<IMCircleInteractMsg>() {
        override fun areItemsTheSame(
            oldItem: IMCircleInteractMsg,
            newItem: IMCircleInteractMsg
        ): Boolean = oldItem.messageId == newItem.messageId

        /**
         * Contents are compared by messageId as well, so an item whose body or timestamp changes
         * under the same id is not rebound by the diff.
         */
        override fun areContentsTheSame(
            oldItem: IMCircleInteractMsg,
            newItem: IMCircleInteractMsg
        ): Boolean = oldItem.messageId == newItem.messageId
    }
) {


    private val systemViewType = 1
    private val jumpViewType = 2

    // Messages carrying a url get the layout with a jump button
    override fun getItemViewType(position: Int): Int {
        // A null item falls through to the plain system layout.
        getItem(position)?.let {
            if (!it.url.isNullOrEmpty()) {
                return jumpViewType

            }
        }

        return systemViewType

    }

    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {

        // Only jumpViewType gets a JumpViewHolder, and bindItemAt relies on that class check to
        // choose the binding type.
        if (viewType == jumpViewType)
            return JumpViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_im_system_jump_msg,
                    parent,
                    false
                )
            )
        else
            return BindingViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_im_system_msg,
                    parent,
                    false
                )
            )
    }

    override fun bindItemAt(
        item: IMCircleInteractMsg?,
        holder: BindingViewHolder,
        position: Int
    ) {
        // The base binding runs even for a null item; only the fields set below are skipped.
        super.bindItemAt(item, holder, position)
        if (item == null)
            return

        if (holder is JumpViewHolder) {
            val binding =
                holder.getBinding<TimeLabelBaseBinding>()
            binding.tvContent.text = item.body ?: ""
            val context = binding.root.context
            val timeStr =
                TimeFormatter.formatMessageTime(item.timestamp)
            binding.tvTime.text = timeStr

            // The time label is hidden when it equals the previous message's
            if (position == 0) {
                binding.tvTime.visibility = View.VISIBLE
            } else {
                // When the previous item is null, the whole bind ends here, before the jump text
                // and click listener below are set.
                val preItem =
                    getItem(position - 1) ?: return
                val preTimeStr =
                    TimeFormatter
                        .formatMessageTime(preItem.timestamp)
                // The comparison is on the formatted strings, so two neighbouring messages that
                // format to the same label show it only on the upper one.
                if (preTimeStr.equals(timeStr, ignoreCase = true)) {
                    binding.tvTime.visibility = View.GONE
                } else {
                    binding.tvTime.visibility = View.VISIBLE
                }
            }

            binding.tvJump.text = context.getString(R.string.jump_page)
            // A new listener is set on every bind and carries this item, so a click routes this
            // row's url.
            binding.tvJump.setOnClickListener(
                DebouncedClickListener(
                    binding.tvJump, 700, item
                )

            )
        } else {
            val binding =
                holder.getBinding<ChatTimeItemBinding>()
            binding.tvContent.text = item.body ?: ""
            binding.root.context
            val timeStr =
                TimeFormatter.formatMessageTime(item.timestamp)
            binding.tvTime.text = timeStr

            // Same time-label rule as the jump layout: always shown at position 0, otherwise shown
            // only when it differs from the previous label.
            if (position == 0) {
                binding.tvTime.visibility = View.VISIBLE
            } else {
                val preItem =
                    getItem(position - 1) ?: return
                val preTimeStr =
                    TimeFormatter
                        .formatMessageTime(preItem.timestamp)
                if (preTimeStr.equals(timeStr, ignoreCase = true)) {
                    binding.tvTime.visibility = View.GONE
                } else {
                    binding.tvTime.visibility = View.VISIBLE
                }
            }
        }
    }


    // Adds no members; its class alone tells bindItemAt to use the jump-layout binding.
    class JumpViewHolder(binding: ViewDataBinding) :
        BindingViewHolder(binding)


    // Keeps the last accepted click time in the target view's long tag, so the debounce carries
    // over when a rebind sets a new listener on the same view.
    class DebouncedClickListener(
        private val target: View,
        private val intervalMs: Long,
        private val model: IMCircleInteractMsg
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            val last = target.getTagLong()
            // Checkable views are never debounced
            if (now - last > intervalMs || target is Checkable) {
                // The time is stamped before routing. With 700 ms, clicks at 1000 and 1500 route
                // once, and a third click at 1800 routes again.
                target.setTagLong(now)
                val text = target as TextView
                val url = model.url
                // Routing happens only for a non-empty url, but the click time is stamped either
                // way.
                if (url.isNotEmpty()) {
                    UriDispatcher.route(url)
                }
            }
        }
    }
}
