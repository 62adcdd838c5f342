/*
 * List adapter for the room-picker popup: each item is a room id bound into the official-room row
 * layout. After the base binding, it hides the divider on the last row and shows the arrow only on
 * the first row, which is where the dialog puts the selected room.
 */
package com.quavovo.solrivo.live.dialog;

import android.view.View;

import com.km.solrivo.R;

import databinding.ItemOfficialRoomBinding;

import app.photo.adapter.BindingListAdapter;
import app.photo.adapter.BindingViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class LiveAnchorOrderDialog$OfficialRoomAdapter extends BindingListAdapter<Integer> {
    LiveAnchorOrderDialog$OfficialRoomAdapter() {
        super(R.layout.item_official_room);
    }

    protected void onBindItem(int roomId, BindingViewHolder liveFeedViewHolder, int position) {
        Intrinsics.checkNotNullParameter(liveFeedViewHolder, "holder");
        super.bindItemAt(Integer.valueOf(roomId), liveFeedViewHolder, position);
        ItemOfficialRoomBinding itemOfficialRoomBinding = (ItemOfficialRoomBinding) liveFeedViewHolder.getBinding();
        View view = itemOfficialRoomBinding.divider;
        Intrinsics.checkNotNullExpressionValue(view, "divider");
        boolean notFirst = false;
        // With three rooms, position 2 hides its divider and positions 1 and 2 hide their arrows;
        // a single row shows the arrow and no divider.
        view.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        View arrowView = itemOfficialRoomBinding.ivArrow;
        Intrinsics.checkNotNullExpressionValue(arrowView, "ivArrow");
        if (position != 0) {
            notFirst = true;
        }
        arrowView.setVisibility(notFirst ? View.GONE : View.VISIBLE);
    }

    @Override
    public void bindItemAt(Integer roomId, BindingViewHolder holder, int position) {
        onBindItem(((Number) roomId).intValue(), holder, position);
    }
}
