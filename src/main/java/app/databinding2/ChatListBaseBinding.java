/*
 * Declares the five views of the chat list screen as public final references that a concrete
 * binding fills once at construction: a container layout, an empty-state view, a loading view, the
 * list itself and the pull-to-refresh layout around it.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ChatListBaseBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    public final com.km.core.view.EmptyView emptyView;
    @NonNull
    public final com.km.core.view.LoadingDialogView loadingView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.km.core.view.HSingSwipeRefreshLayout refreshLayout;

    /**
     * Hands the component, root and observable field count to ViewDataBinding first, then stores
     * each view. Every parameter here has a distinct type, so passing two views in swapped order
     * fails to compile.
     */
    protected ChatListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , com.km.core.view.EmptyView emptyView
        , com.km.core.view.LoadingDialogView loadingView
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.km.core.view.HSingSwipeRefreshLayout refreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

}
