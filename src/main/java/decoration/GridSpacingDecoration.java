package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing for a grid of {@code spanCount} equal columns: {@code edgeHorizontal} /
 * {@code edgeVertical} px at the grid's outer edges and {@code horizontalSpacing} /
 * {@code verticalSpacing} px between cells. The horizontal insets are spread so every column keeps
 * the same width.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int edgeHorizontal;
    private final int edgeVertical;
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final int spanCount;

    public GridSpacingDecoration(int edgeHorizontal, int edgeVertical, int horizontalSpacing,
                                 int verticalSpacing, int spanCount) {
        this.edgeHorizontal = edgeHorizontal;
        this.edgeVertical = edgeVertical;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.spanCount = Math.max(spanCount, 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        // Each cell gives up the same total width: both edges plus the gaps, shared by the columns.
        float perCell = (2f * edgeHorizontal + (spanCount - 1) * horizontalSpacing) / spanCount;
        float left = edgeHorizontal + column * (horizontalSpacing - perCell);
        outRect.left = Math.round(left);
        outRect.right = Math.round(perCell - left);

        int itemCount = state.getItemCount();
        int row = position / spanCount;
        int lastRow = (Math.max(itemCount, 1) - 1) / spanCount;
        outRect.top = row == 0 ? edgeVertical : 0;
        outRect.bottom = row == lastRow ? edgeVertical : verticalSpacing;
    }
}
