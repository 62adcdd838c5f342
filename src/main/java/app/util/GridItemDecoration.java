/*
 * Sets per-item offsets so a fixed-size grid has equal gaps between columns and rows. With
 * includeEdge, the outer edges also get the full spacing; without it, only the gaps between items
 * do. The column is the adapter position modulo spanCount. An adapter with a single item gets the
 * full spacing on both sides instead.
 */
package app.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Recyclerview GridLayoutManager使用的),讓每個element有相等的邊界,須注意此實作專用於fixed size grid layout, 每個element大小寬高相等.
 * 
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column  

        if (includeEdge) {
            if (parent.getAdapter() != null && parent.getAdapter().getItemCount() == 1) {
                outRect.left = outRect.right = spacing;
            } else {
                // Example with spanCount 3 and spacing 30: columns 0, 1 and 2 get left/right
                // offsets of 30/10, 20/20 and 10/30. Each inner gap is therefore 10+20=30, and
                // each outer edge is 30.
                outRect.right = spacing * (column + 1) / spanCount;
                outRect.left = spacing - column * spacing / spanCount;
            }

            // Only the first row gets a top offset, and every row gets a bottom offset, so each
            // row boundary is spacing wide.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            if (parent.getAdapter() != null && parent.getAdapter().getItemCount() == 1) {
                outRect.left = outRect.right = spacing;
            } else {
                // Example with spanCount 3 and spacing 30: columns 0, 1 and 2 get left/right
                // offsets of 0/20, 10/10 and 20/0. Inner gaps total 30, and the outer edges get 0.
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                outRect.left = column * spacing / spanCount;
            }

            // Rows after the first get a top offset, which separates them from the row above
            // without touching the outer top edge.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
