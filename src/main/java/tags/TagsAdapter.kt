package tags

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.quavovo.solrivo.model.ContentTagBO
import listener.RareGiftListener
import util.DensityUtils

/**
 * The tags of one tab of the tag editor, one chip each; a picked tag's chip is filled. A tap flips
 * the tag's picked state and hands the tag to the click listener, which keeps the picked list.
 */
class TagsAdapter(private val tags: List<ContentTagBO>, private val activity: Activity?) :
    RecyclerView.Adapter<TagsAdapter.ChipHolder>() {

    private var pickedTags: List<ContentTagBO>? = null
    private var onTagClickListener: RareGiftListener? = null

    class ChipHolder(val chip: TextView) : RecyclerView.ViewHolder(chip)

    /** The picked list the tag editor shares with its tabs. */
    fun setPickedTags(pickedTags: List<ContentTagBO>?) {
        this.pickedTags = pickedTags
    }

    fun setOnTagClickListener(listener: RareGiftListener?) {
        onTagClickListener = listener
    }

    override fun getItemCount(): Int = tags.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipHolder {
        val chip = TextView(activity ?: parent.context)
        val dp = DensityUtils.dp2px(1f)
        chip.setPadding(12 * dp, 6 * dp, 12 * dp, 6 * dp)
        chip.layoutParams = FlexboxLayoutManager.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { setMargins(0, 10 * dp, 10 * dp, 0) }
        return ChipHolder(chip)
    }

    override fun onBindViewHolder(holder: ChipHolder, position: Int) {
        val tag = tags[position]
        val picked = tag.isPicked || pickedTags?.any { it.id.equals(tag.id, ignoreCase = true) } == true
        holder.chip.text = tag.tagName
        holder.chip.setTextColor(if (picked) Color.WHITE else Color.parseColor("#333333"))
        holder.chip.background = GradientDrawable().apply {
            cornerRadius = 14f * DensityUtils.dp2px(1f)
            if (picked) setColor(Color.parseColor("#FF4F8B")) else {
                setColor(Color.parseColor("#F2F2F2"))
                setStroke(DensityUtils.dp2px(1f), Color.parseColor("#CCCCCC"))
            }
        }
        holder.chip.setOnClickListener {
            val at = holder.bindingAdapterPosition
            if (at == RecyclerView.NO_POSITION) return@setOnClickListener
            val tapped = tags[at]
            tapped.isPicked = !tapped.isPicked
            notifyItemChanged(at)
            onTagClickListener?.onResult(tapped)
        }
    }
}
