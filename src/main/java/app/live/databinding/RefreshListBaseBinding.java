/*
 * Holds six list-page views as public final fields, which a concrete binding such as
 * OnlinePageBinding supplies once through the protected constructor. Nothing is bound here.
 */
package app.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class RefreshListBaseBinding extends androidx.databinding.ViewDataBinding {

    /**
     * OnlinePageBinding fills contentLayout with the view whose id is content.
     */
    @NonNull public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull public final com.km.core.view.EmptyView emptyView;
    @NonNull public final com.km.core.view.LoadingDialogView loadingView;
    @NonNull public final android.widget.TextView onlineNum;
    @NonNull public final androidx.recyclerview.widget.RecyclerView recycler;
    @NonNull public final com.km.core.view.HSingSwipeRefreshLayout refreshLayout;

    /**
     * Parameters follow field order, and a subclass must match it, because the slot order in its
     * own id table differs.
     */
    protected RefreshListBaseBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull androidx.constraintlayout.widget.ConstraintLayout contentLayout, @NonNull com.km.core.view.EmptyView emptyView, @NonNull com.km.core.view.LoadingDialogView loadingView, @NonNull android.widget.TextView onlineNum, @NonNull androidx.recyclerview.widget.RecyclerView recycler, @NonNull com.km.core.view.HSingSwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
        this.onlineNum = onlineNum;
        this.recycler = recycler;
        this.refreshLayout = refreshLayout;
    }

}
