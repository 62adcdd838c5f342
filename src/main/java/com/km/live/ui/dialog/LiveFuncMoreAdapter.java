/*
 * Binds each LiveFunItem of the "more" sheet into an item_live_function row by setting its icon
 * and its text, which is looked up from a string resource id. The base BindingListAdapter holds
 * the list and the click listener; this class only fills in the row views.
 */
package com.km.live.ui.dialog;

import app.photo.adapter.BindingListAdapter;
import app.photo.adapter.BindingViewHolder;

import com.km.live.model.LiveFunItem;

import databinding.ItemLiveFunctionBinding;

import kotlin.jvm.internal.Intrinsics;

import utils.ViewUtils;

public final class LiveFuncMoreAdapter extends BindingListAdapter<LiveFunItem> {
    LiveFuncMoreAdapter(int item_layout) {
        super(item_layout);
    }

    @Override
    protected void bindItemAt(LiveFunItem item, BindingViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.bindItemAt(item, holder, position);
        // The cast holds only because the dialog builds this adapter with the item_live_function
        // layout; any other layout would throw ClassCastException here.
        ItemLiveFunctionBinding binding = (ItemLiveFunctionBinding) holder.getBinding();
        binding.ivIcon.setImageResource(item.getDefaultImgResId());
        binding.tvName.setText(ViewUtils.getString(item.getDefaultTextResId()));
    }
}
