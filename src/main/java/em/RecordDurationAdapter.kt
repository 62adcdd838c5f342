package em

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.VideoDurationBinding

/**
 * The record duration picker of VideoRecordFragment: one item per value in seconds, 0 being the
 * blank padding at both ends. A tap on an item reports its value and position to [onScrollStopped].
 */
class RecordDurationAdapter : RecyclerView.Adapter<RecordDurationAdapter.Holder>() {
    class Holder(val binding: VideoDurationBinding) : RecyclerView.ViewHolder(binding.root)

    var items: List<Int> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** The chosen duration, shown in white; the others are grey. */
    var selectedValue = 0
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var onScrollStopped: ((Int?, Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = VideoDurationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Five items fill the strip, the middle one under the snap point.
        binding.root.layoutParams = RecyclerView.LayoutParams(parent.width / 5, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.tvDuration.gravity = Gravity.CENTER
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val value = items[position]
        holder.binding.tvDuration.text = if (value > 0) "${value}s" else ""
        holder.binding.tvDuration.setTextColor(if (value == selectedValue) Color.WHITE else Color.LTGRAY)
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onScrollStopped?.invoke(items[pos], pos)
        }
    }

    override fun getItemCount() = items.size
}
