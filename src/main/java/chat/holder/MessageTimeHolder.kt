/*
 * Shows or hides a time header on each message row by comparing the row's formatted time with the
 * previous row's. Subclasses call bindTime with the adapter position and the full message list.
 * They call onUserClick to forward a user tap, after the page source has been recorded.
 */
package chat.holder

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.message.MessageListAdapter
import app.report.PageSource
import app.report.PageSourceResolver
import app.util.TimeFormatter
import com.km.tim.R
import com.km.tim.model.IMWrapTimMessage

/**
 * Base holder that displays a time header above the first message
 * or whenever the message time differs from the previous one.
 */
abstract class MessageTimeHolder(val mBinding: ViewDataBinding) : RecyclerView.ViewHolder(mBinding.root) {
    var listener: MessageListAdapter.UserClickListener? = null

    open fun bindTime(position: Int, data: List<IMWrapTimMessage>) {
        // Layouts without a tv_time view skip time binding entirely.
        val tvTime = mBinding.root.findViewById<TextView>(R.id.tv_time) ?: return
        val context = mBinding.root.context

        // An out-of-range position leaves the text and visibility from the view's previous binding
        // untouched.
        data.getOrNull(position)?.let { current ->
            val formattedTime = TimeFormatter.formatMessageTime(current.timestamp * 1000L)

            tvTime.text = formattedTime

            if (position == 0) {
                tvTime.visibility = View.VISIBLE

            } else {
                data.getOrNull(position - 1)?.let {
                    // Headers collapse whenever both times format to the same text, so grouping
                    // granularity comes entirely from TimeFormatter's output.
                    if (TimeFormatter.formatMessageTime(it.timestamp * 1000L)
                            .equals(formattedTime, ignoreCase = true)
                    )
                        tvTime.visibility = View.GONE
                    else
                        tvTime.visibility = View.VISIBLE
                }

            }
        }
    }

    protected fun onUserClick(uid: String) {
        // A uid that is not a decimal Int is ignored, and no page source is set.
        val uid = uid.toIntOrNull() ?: return
        // The page source is recorded before the listener is called, so the listener's handling
        // can see it.
        PageSourceResolver.instance.setPageSource(PageSource.NEWS_MESSAGE.value)
        listener?.onUserClick(uid)

    }
}
