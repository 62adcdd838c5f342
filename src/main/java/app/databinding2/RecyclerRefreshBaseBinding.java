/*
 * Holds final references to a content ConstraintLayout, an empty view, a loading view, a
 * RecyclerView and a swipe-refresh layout, set once by the subclass constructor.
 */
package app.databinding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.EmptyView;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.core.view.LoadingDialogView;

public abstract class RecyclerRefreshBaseBinding extends ViewDataBinding {
    public final ConstraintLayout content;
    public final EmptyView emptyView;
    public final LoadingDialogView loadingView;
    public final RecyclerView recycler;
    public final HSingSwipeRefreshLayout refreshLayout;

    /**
     * Parameters come in alphabetical field order: content, emptyView, loadingView, recycler,
     * refreshLayout. RecyclerRefreshBinding reads slots 3, 2, 5, 4 and 1 to fill them, so any
     * reordering here needs the matching change there.
     */
    protected RecyclerRefreshBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout content, EmptyView emptyView, LoadingDialogView loadingView, RecyclerView recycler, HSingSwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
        this.recycler = recycler;
        this.refreshLayout = refreshLayout;
    }
}
