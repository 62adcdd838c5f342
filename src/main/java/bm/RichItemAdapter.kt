package bm

import android.content.Context
import com.quavovo.solrivo.model.RichItem

/**
 * The rows of a wealth rank: place, nickname and wealth value (the value left out where the list
 * carries none). The first three places are the top 3, styled by [setTop3Type].
 */
class RichItemAdapter(private val context: Context?, private val items: List<RichItem>) :
    TextRowAdapter() {

    private var top3Type = 1

    fun setTop3Type(type: Int) {
        top3Type = type
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val value = if (item.mValue == RichItem.NOT_SHOW_WEALTH_VALUE) "" else "  ${item.mValue}"
        holder.text.text = "${position + 1}  ${item.mUserInfo?.nick.orEmpty()}$value"
        // the top 3 stand out in bold (top3Type 0 styles them as any other row)
        holder.text.setTypeface(null, if (position < 3 && top3Type != 0) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
    }
}
