/*
 * Holds a refresh layout, a loading view and an empty view as public final fields, which a
 * subclass assigns once through the constructor below.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RefreshPageBaseBinding extends ViewDataBinding {

    @NonNull
    public final com.km.core.view.HSingSwipeRefreshLayout refreshLayout;
    @NonNull
    public final com.km.core.view.LoadingDialogView loadingView;
    @NonNull
    public final com.km.core.view.EmptyView emptyView;

    /**
     * Each parameter has its own type, so the compiler rejects any call that swaps two of them.
     */
    protected RefreshPageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.km.core.view.HSingSwipeRefreshLayout refreshLayout
        , com.km.core.view.LoadingDialogView loadingView
        , com.km.core.view.EmptyView emptyView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        this.loadingView = loadingView;
        this.emptyView = emptyView;
    }

}
