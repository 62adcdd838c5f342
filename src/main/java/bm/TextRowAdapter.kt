package bm

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import util.DensityUtils

/** A list whose rows are one padded line of text each; subclasses bind the text and the tap. */
abstract class TextRowAdapter : RecyclerView.Adapter<TextRowAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = newHolder(parent)

    companion object {
        /** The padded text row, for lists on another adapter base (paged lists). */
        fun newHolder(parent: ViewGroup): Holder {
            val text = TextView(parent.context)
            val pad = DensityUtils.dp2px(parent.context, 12f)
            text.setPadding(pad, pad, pad, pad)
            text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return Holder(text)
        }
    }
}
