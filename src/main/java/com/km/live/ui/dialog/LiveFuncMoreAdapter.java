package com.km.live.ui.dialog;

import adapter.BaseFeedAdapter;
import adapter.LiveFeedViewHolder;

import com.km.live.model.LiveFunItem;

import databinding.ItemLiveFunctionBinding;

import kotlin.jvm.internal.Intrinsics;

import utils.ViewUtils;

public final class LiveFuncMoreAdapter extends BaseFeedAdapter<LiveFunItem> {
    LiveFuncMoreAdapter(int item_layout) {
        super(item_layout);
    }

    @Override
    protected void bindItem(LiveFunItem item, LiveFeedViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.bindItem(item, holder, position);
        // This cast holds only while the adapter is built with R.layout.item_live_function, as
        // LiveFuncMoreDialog does.
        ItemLiveFunctionBinding binding = (ItemLiveFunctionBinding) holder.getBinding();
        binding.ivIcon.setImageResource(item.getDefaultImgResId());
        binding.tvName.setText(ViewUtils.getString(item.getDefaultTextResId()));
    }
}
