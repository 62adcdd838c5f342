package adapters

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image2.ImageLoader
import com.quavovo.solrivo.live.bean.LiveFeed
import com.quavovo.solrivo.live.bean.LiveRoomAnchorInfo
import util.DensityUtils

/** Live rooms as a grid of covers with the room's title; a tap hands the entry to the listener. */
class LiveFeedAdapter(private val activity: Activity) : RecyclerView.Adapter<LiveFeedAdapter.Holder>() {

    class Holder(val root: FrameLayout, val cover: ImageView, val title: TextView) : RecyclerView.ViewHolder(root)

    private val items = ArrayList<LiveFeed>()
    private var listener: ((LiveFeed?, Int) -> Unit)? = null

    fun setData(data: List<LiveFeed>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (LiveFeed?, Int) -> Unit) {
        this.listener = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val root = FrameLayout(activity)
        root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(160f))
        val cover = ImageView(activity).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            setBackgroundColor(Color.parseColor("#3A3A4A"))
        }
        root.addView(cover, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val title = TextView(activity).apply {
            setTextColor(Color.WHITE)
            setPadding(DensityUtils.dp2px(6f), 0, DensityUtils.dp2px(6f), DensityUtils.dp2px(6f))
            maxLines = 1
        }
        root.addView(title, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        return Holder(root, cover, title)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        if (item is LiveRoomAnchorInfo) {
            ImageLoader.getInstance().displayUrl(holder.cover, item.anchor_info.cover)
            holder.title.text = item.anchor_info.live_title
        } else {
            holder.cover.setImageDrawable(null)
            holder.title.text = ""
        }
        holder.root.setOnClickListener { listener?.invoke(item, holder.bindingAdapterPosition) }
    }
}
