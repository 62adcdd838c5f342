package com.quavovo.solrivo.function.moment.publish

import app.photo.adapter.BindingViewHolder
import app.photo.adapter.DiffBindingAdapter
import androidx.recyclerview.widget.DiffUtil
import com.km.solrivo.R
import com.quavovo.solrivo.model.FansFocusItem
import yj.ItemAtBinding

class AtListAdapter(diffCallback: DiffUtil.ItemCallback<FansFocusItem>): DiffBindingAdapter<FansFocusItem>(R.layout.item_at, diffCallback) {

    override fun bindItemAt(item: FansFocusItem?, holder: BindingViewHolder, position: Int) {
        super.bindItemAt(item, holder, position)
        // The item_at layout must bind to ItemAtBinding or this cast throws.
        val itemBinding = holder.getBinding() as ItemAtBinding
        // Only a present userInfo is bound to the portrait; the nick is set even when null.
        if (item?.userInfo != null) {
            itemBinding.ivPortrait.bindUserInfo(item.userInfo!!)
        }
        itemBinding.nickLayout.setNick(item?.userInfo?.nick)
    }
}
