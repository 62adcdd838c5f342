/*
 * Holds the six views of a refreshable list screen: a container, an empty view, a loading view, a
 * RecyclerView, its pull-to-refresh wrapper and a title text. Subclasses set them through the
 * protected constructor as public final fields.
 */
package app.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.EmptyView;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.core.view.LoadingDialogView;

public abstract class RefreshRecyclerBaseBinding extends ViewDataBinding{

    /**
     * The parameters must arrive in this order. Each type is distinct, so a swap fails to compile,
     * but the subclass still chooses which view fills rootLayout.
     */
    protected RefreshRecyclerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
, ConstraintLayout rootLayout, EmptyView emptyView, LoadingDialogView loadingView, RecyclerView recyclerView
, HSingSwipeRefreshLayout refreshLayout, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
                this.rootLayout = rootLayout;
                this.emptyView = emptyView;
                this.loadingView = loadingView;
                this.recyclerView = recyclerView;
                this.refreshLayout = refreshLayout;
                this.titleView = titleView;
                }


/**
 * Despite its name, this holds whichever ConstraintLayout the subclass passes, not necessarily the
 * inflated root.
 */
public final ConstraintLayout rootLayout;
public final EmptyView emptyView;
public final LoadingDialogView loadingView;
public final RecyclerView recyclerView;
public final HSingSwipeRefreshLayout refreshLayout;
public final TextView titleView;

}
