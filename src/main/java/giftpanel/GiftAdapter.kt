package giftpanel

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.live.databinding.GiftItemBaseBinding
import app.navigation.dpToPx
import com.bumptech.glide.Glide
import com.km.live.R
import com.km.live.model.LiveGift
import util.ViewStyler

/** The gift grid of a legacy live gift panel page; a tap selects the gift and hands it to [onGiftClick]. */
class GiftAdapter : RecyclerView.Adapter<GiftAdapter.Holder>() {
    private val gifts = ArrayList<LiveGift>()
    private var selected = -1
    var onGiftClick: ((LiveGift) -> Unit)? = null

    fun setGifts(list: List<LiveGift>) {
        gifts.clear()
        gifts.addAll(list)
        selected = -1
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = gifts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_live_gift_layout, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val gift = gifts[position]
        val binding = holder.binding
        binding.giftNameText.text = gift.name.orEmpty()
        binding.costText.text = (gift.price ?: 0).toString()
        Glide.with(binding.giftIcon).load(gift.image).into(binding.giftIcon)
        // The selected gift is framed in the room's red.
        if (position == selected) {
            ViewStyler(binding.frame).solid(Color.TRANSPARENT, 8.dpToPx(), 1.dpToPx(), Color.parseColor("#F02436"))
        } else {
            binding.frame.background = null
        }
        binding.root.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            val old = selected
            selected = pos
            if (old >= 0) notifyItemChanged(old)
            notifyItemChanged(selected)
            onGiftClick?.invoke(gifts[selected])
        }
    }

    class Holder(val binding: GiftItemBaseBinding) : RecyclerView.ViewHolder(binding.root)
}
