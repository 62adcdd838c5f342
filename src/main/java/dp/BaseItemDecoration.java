package dp;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The common base of the app's list decorations (dividers, grid spacing); each subclass draws or
 * offsets its list's items through the RecyclerView.ItemDecoration hooks it overrides.
 */
public abstract class BaseItemDecoration extends RecyclerView.ItemDecoration {
}
