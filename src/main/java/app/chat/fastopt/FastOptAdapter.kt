/*
 * Binds each FastOptItem into an IconLabelBinding row, giving it a colored background, the item's
 * text as its label, and an icon only when the item sets one.
 */
package app.chat.fastopt

import android.view.View
import app.photo.adapter.BindingListAdapter
import app.photo.adapter.BindingViewHolder
import com.km.tim.R
import com.km.tim.model.FastOptItem
import app.databinding2.IconLabelBinding
import app.navigation.resolveIntRes
import app.util.BackgroundBuilder
import app.util.DisplayUtils

class FastOptAdapter : BindingListAdapter<FastOptItem>(R.layout.item_chat_fast_opt) {
    override fun bindItemAt(item: FastOptItem, holder: BindingViewHolder, position: Int) {
        super.bindItemAt(item, holder, position)
        val binding = holder.getBinding<IconLabelBinding>()

        BackgroundBuilder(binding.getRoot())
            .setBackgroundColor(resolveIntRes(R.color.color_f7f7f7), DisplayUtils.dpToPxFloat(12f))

        binding.label.setText(item.text)

        // The icon is hidden first so a reused holder never keeps an earlier item's icon; an icon
        // of 0 means none and leaves it hidden.
        binding.ivIcon.visibility = View.GONE
        val icon: Int = item.icon
        if (icon != 0) {
            binding.ivIcon.visibility = View.VISIBLE
            binding.ivIcon.setImageResource(icon)
        }
    }
}
