package adapter

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image2.ImageLoader
import app.image2.ImageRequest
import com.km.core.group.photopicker.entity.Item
import com.km.core.group.photopicker.views.CheckView
import filter.IncapableCause
import model.SelectionSpec
import selection.SelectionManager

/**
 * The grid of the photo wall: one square cell per item with its thumbnail and check (and the
 * length of a video). A tap on the check picks or drops the item through the SelectionManager's
 * rules; a tap on the picture goes to the media click listener.
 */
class MediaGridAdapter(
    private val context: Context,
    private val selectionManager: SelectionManager,
) : RecyclerView.Adapter<MediaGridAdapter.CellHolder>() {

    interface OnSelectionChangeListener {
        fun onSelectionChanged()
    }

    interface OnAlbumResetListener {
        fun onAlbumReset()
    }

    interface OnDataLoadedListener {
        fun onDataLoaded()
    }

    interface OnMediaClickListener {
        fun onMediaClick(item: Item, adapterPosition: Int)
    }

    private val items = ArrayList<Item>()
    var selectionChangeListener: OnSelectionChangeListener? = null
    var mediaClickListener: OnMediaClickListener? = null

    fun setItems(newItems: List<Item>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): Item = items[position]

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellHolder {
        val cell = SquareFrame(context)
        val pad = (1 * context.resources.displayMetrics.density).toInt()
        cell.setPadding(pad, pad, pad, pad)
        val thumbnail = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        cell.addView(thumbnail, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val duration = TextView(context).apply {
            setTextColor(Color.WHITE)
            textSize = 12f
        }
        cell.addView(duration, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.START))
        val check = CheckView(context)
        cell.addView(check, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        return CellHolder(cell, thumbnail, duration, check)
    }

    override fun onBindViewHolder(holder: CellHolder, position: Int) {
        val item = items[position]
        val spec = SelectionSpec.getInstance()
        holder.thumbnail.setImageDrawable(spec.placeholder)
        ImageLoader.getInstance().load(holder.thumbnail, ImageRequest.Builder().setUri(item.uri).centerCrop().build())
        if (item.isVideo) {
            val seconds = item.duration / 1000
            holder.duration.text = String.format("%d:%02d", seconds / 60, seconds % 60)
            holder.duration.visibility = View.VISIBLE
        } else {
            holder.duration.visibility = View.GONE
        }
        holder.check.setCountable(spec.countable)
        // A picked item stays enabled so it can be dropped; others are disabled once the pick is full.
        if (spec.countable) {
            val number = selectionManager.getCheckedNumber(item)
            holder.check.setCheckedNum(number)
            holder.check.isEnabled = number > 0 || !selectionManager.maxReached()
        } else {
            val picked = selectionManager.isSelected(item)
            holder.check.setChecked(picked)
            holder.check.isEnabled = picked || !selectionManager.maxReached()
        }
        holder.check.setOnClickListener { toggle(item) }
        holder.thumbnail.setOnClickListener {
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) mediaClickListener?.onMediaClick(items[at], at)
        }
    }

    /** Drops a picked item, or picks it when the rules allow (else shows why not). */
    fun toggle(item: Item) {
        if (selectionManager.isSelected(item)) {
            selectionManager.remove(item)
        } else {
            val cause = selectionManager.checkAcceptable(item)
            IncapableCause.show(context, cause)
            if (cause != null) return
            selectionManager.add(item)
        }
        notifyDataSetChanged()
        selectionChangeListener?.onSelectionChanged()
    }

    class CellHolder(view: View, val thumbnail: ImageView, val duration: TextView, val check: CheckView) : RecyclerView.ViewHolder(view)

    private class SquareFrame(context: Context) : FrameLayout(context) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        }
    }
}
