package footer

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.km.solrivo.R
import utils.ViewUtils

/** The footer of a paged list: a spinner while the next page loads, a retry text when it failed. */
class LoadStateFooterAdapter(private val retry: () -> Unit) : LoadStateAdapter<LoadStateFooterAdapter.Holder>() {
    class Holder(val root: FrameLayout, val progress: ProgressBar, val retryText: TextView) : RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): Holder {
        val root = FrameLayout(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dp(48))
        }
        val center = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        val progress = ProgressBar(parent.context)
        val retryText = TextView(parent.context).apply { setText(R.string.try_again) }
        root.addView(progress, center)
        root.addView(retryText, FrameLayout.LayoutParams(center))
        retryText.setOnClickListener { retry() }
        return Holder(root, progress, retryText)
    }

    override fun onBindViewHolder(holder: Holder, loadState: LoadState) {
        holder.progress.visibility = if (loadState is LoadState.Loading) android.view.View.VISIBLE else android.view.View.GONE
        holder.retryText.visibility = if (loadState is LoadState.Error) android.view.View.VISIBLE else android.view.View.GONE
    }
}
