/*
 * Abstract binding that exposes six views, among them a RecyclerView, an EmptyView, a
 * LoadingDialogView and an HSingSwipeRefreshLayout, as public final fields set once by the
 * protected constructor.
 */
package app.databinding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.EmptyView;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.core.view.LoadingDialogView;

public abstract class ListPageBinding extends ViewDataBinding {
    public final ConstraintLayout contentLayout;
    public final EmptyView emptyView;
    public final View footerView;
    public final LoadingDialogView loadingView;
    public final RecyclerView recyclerView;
    public final HSingSwipeRefreshLayout refreshLayout;

    /**
     * footerView is the last constructor parameter though declared third among the fields, so a
     * subclass must pass it after refreshLayout, not by field order.
     */
    protected ListPageBinding(Object bindingComponent, View rootView, int numBindings, ConstraintLayout contentLayout,
            EmptyView emptyView, LoadingDialogView loadingView, RecyclerView recyclerView,
            HSingSwipeRefreshLayout refreshLayout, View footerView) {
        super(bindingComponent, rootView, numBindings);
        this.contentLayout = contentLayout;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.footerView = footerView;
    }
}
