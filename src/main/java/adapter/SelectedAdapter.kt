package adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.image2.ImageLoader
import app.image2.ImageRequest
import com.km.core.group.photopicker.entity.Item

/**
 * The strip of picked items under the photo wall and the previews: one thumbnail per item of the
 * list it is given (the screen refills that same list and notifies).
 */
class SelectedAdapter(
    private val context: Context,
    private val items: List<Item>,
) : RecyclerView.Adapter<SelectedAdapter.ThumbHolder>() {

    fun interface OnItemClickListener {
        fun onItemClick(item: Item)
    }

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbHolder {
        val density = context.resources.displayMetrics.density
        val size = (THUMB_DP * density).toInt()
        val margin = (4 * density).toInt()
        val thumbnail = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        thumbnail.layoutParams = RecyclerView.LayoutParams(size, size).apply { setMargins(margin, margin, margin, margin) }
        return ThumbHolder(thumbnail)
    }

    override fun onBindViewHolder(holder: ThumbHolder, position: Int) {
        val item = items[position]
        ImageLoader.getInstance().load(holder.thumbnail, ImageRequest.Builder().setUri(item.uri).centerCrop().build())
        holder.thumbnail.setOnClickListener {
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) onItemClickListener?.onItemClick(items[at])
        }
    }

    class ThumbHolder(val thumbnail: ImageView) : RecyclerView.ViewHolder(thumbnail)

    private companion object {
        const val THUMB_DP = 56
    }
}
