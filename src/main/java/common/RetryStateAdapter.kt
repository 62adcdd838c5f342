package common

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.km.solrivo.R

/**
 * The footer of a paged list: a progress while a page loads, and after a failed load a line whose
 * tap runs [retry].
 */
class RetryStateAdapter(private val retry: () -> Unit) : LoadStateAdapter<RetryStateAdapter.Holder>() {

    class Holder(val root: FrameLayout, val progress: ProgressBar, val retryText: TextView) : RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): Holder {
        val context = parent.context
        val root = FrameLayout(context)
        root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val progress = ProgressBar(context)
        val retryText = TextView(context)
        retryText.setText(R.string.load_more_reload)
        retryText.setPadding(0, 24, 0, 24)
        root.addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        root.addView(retryText, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        retryText.setOnClickListener { retry() }
        return Holder(root, progress, retryText)
    }

    override fun onBindViewHolder(holder: Holder, loadState: LoadState) {
        holder.progress.visibility = if (loadState is LoadState.Loading) android.view.View.VISIBLE else android.view.View.GONE
        holder.retryText.visibility = if (loadState is LoadState.Error) android.view.View.VISIBLE else android.view.View.GONE
    }
}
