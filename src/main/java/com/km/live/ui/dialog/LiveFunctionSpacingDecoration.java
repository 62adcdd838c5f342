/*
 * Adds a bottom offset of 22dp to every row of the settings sheet; dpToPx scales that for the
 * device density. The other three offsets keep whatever the base implementation set before this
 * override writes the bottom one.
 */
package com.km.live.ui.dialog;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import utils.ViewUtils;

public final class LiveFunctionSpacingDecoration extends RecyclerView.ItemDecoration {
    LiveFunctionSpacingDecoration() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = ViewUtils.dpToPx(22);
    }
}
