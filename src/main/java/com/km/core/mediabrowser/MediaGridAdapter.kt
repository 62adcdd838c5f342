package com.km.core.mediabrowser

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image2.ImageLoader
import app.image2.ImageRequest
import callback.ActivityResultHandler
import com.km.core.group.photopicker.views.CheckView
import com.km.core.model.FileEntity

/**
 * The grid of [MediaPickerActivity]: one square cell a shown file (thumbnail, a video's length, the
 * pick number), then an empty footer cell. A tap on the cell asks for its preview, a tap on the check
 * picks or drops the file (at most [getMaxSelectCount]); binding the footer while [setHasMore] is on
 * asks for the next page.
 */
class MediaGridAdapter(private val files: List<FileEntity>, private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener {
        fun onSelectionCountChanged(selectCount: Int)
        fun onPreviewRequested(position: Int)
    }

    private var itemClickListener: OnItemClickListener? = null
    private var loadMoreListener: ActivityResultHandler? = null
    private var hasMore = false
    private var selectedFiles: MutableList<FileEntity> = ArrayList()

    fun setOnItemClickListener(listener: OnItemClickListener?) { itemClickListener = listener }
    fun setOnLoadMoreListener(listener: ActivityResultHandler?) { loadMoreListener = listener }
    fun setHasMore(hasMore: Boolean) { this.hasMore = hasMore }
    fun getMaxSelectCount(): Int = 9

    /** The picked files, in pick order; the list itself, so the picker may drop from it. */
    fun getSelectedFiles(): MutableList<FileEntity> = selectedFiles

    fun setSelectedFiles(files: List<FileEntity>?) {
        selectedFiles = ArrayList(files ?: emptyList())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = files.size + 1

    override fun getItemViewType(position: Int): Int = if (position < files.size) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) return object : RecyclerView.ViewHolder(View(context)) {}
        val cell = object : FrameLayout(context) {
            override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) = super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        }
        val pad = context.resources.displayMetrics.density.toInt()
        cell.setPadding(pad, pad, pad, pad)
        val thumbnail = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        cell.addView(thumbnail, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val duration = TextView(context).apply { setTextColor(Color.WHITE); textSize = 12f }
        cell.addView(duration, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.START))
        val check = CheckView(context).apply { setCountable(true) }
        cell.addView(check, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        return CellHolder(cell, thumbnail, duration, check)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is CellHolder) {
            if (hasMore) holder.itemView.post { if (hasMore) loadMoreListener?.onLoadMore() }
            return
        }
        val file = files[position]
        ImageLoader.getInstance().load(holder.thumbnail, ImageRequest.Builder().setUri(Uri.parse(file.path)).centerCrop().build())
        holder.duration.visibility = if (file.type == 1) View.VISIBLE else View.GONE
        holder.duration.text = String.format("%d:%02d", file.duration / 60, file.duration % 60)
        val number = selectedFiles.indexOfFirst { it.id == file.id } + 1
        holder.check.setCheckedNum(if (number > 0) number else CheckView.UNCHECKED)
        holder.check.setOnClickListener { toggle(file) }
        holder.thumbnail.setOnClickListener {
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) itemClickListener?.onPreviewRequested(at)
        }
    }

    private fun toggle(file: FileEntity) {
        val index = selectedFiles.indexOfFirst { it.id == file.id }
        if (index >= 0) selectedFiles.removeAt(index)
        else if (selectedFiles.size < getMaxSelectCount()) selectedFiles.add(file)
        else return
        notifyDataSetChanged()
        itemClickListener?.onSelectionCountChanged(selectedFiles.size)
    }

    private class CellHolder(view: View, val thumbnail: ImageView, val duration: TextView, val check: CheckView) : RecyclerView.ViewHolder(view)
}
