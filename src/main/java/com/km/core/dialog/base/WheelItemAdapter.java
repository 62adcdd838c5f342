/*
 * Binds one WheelItem into the item_dialog_wheel row: its text, size and color, and whether a
 * spacer shows below it.
 */
package com.km.core.dialog.base;

import android.view.View;
import android.widget.TextView;

import com.km.core.model.WheelItem;

import app.photo.adapter.BindingListAdapter;
import app.photo.adapter.BindingViewHolder;

import kotlin.jvm.internal.Intrinsics;

import xf.ItemDialogWheelBinding;

public final class WheelItemAdapter extends BindingListAdapter<WheelItem> {
    WheelItemAdapter(int id) {
        super(id);
    }

    @Override
    protected void bindItemAt(WheelItem wheelItem, BindingViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(wheelItem, "item");
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The holder's binding is cast to ItemDialogWheelBinding, so the adapter only works with
        // the row layout that produces that binding.
        ItemDialogWheelBinding binding = (ItemDialogWheelBinding) holder.getBinding();
        TextView textView = binding.text;
        textView.setTextSize(wheelItem.getTextSize());
        textView.setTextColor(wheelItem.getTextColor());
        textView.setText(wheelItem.getText());
        View view = binding.space;
        Intrinsics.checkNotNullExpressionValue(view, "space");
        // GONE removes the spacer from layout entirely, so an item without a space takes no extra
        // height.
        view.setVisibility(wheelItem.getHasSpace() ? View.VISIBLE : View.GONE);
    }
}
