/*
 * Exposes the views of a pull-to-refresh list layout as final fields: the swipe refresh container,
 * an empty view, a content layout, the RecyclerView and a loading view.
 */
package app.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RefreshListBinding extends ViewDataBinding {
  // views
  public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
  public final com.km.core.view.EmptyView emptyView;
  public final com.km.core.view.LoadingDialogView loadingView;
  public final androidx.recyclerview.widget.RecyclerView recyclerView;
  public final com.km.core.view.HSingSwipeRefreshLayout refreshLayout;

  /**
   * The five views are stored as given; this parameter order is the one subclasses must follow
   * when passing the mapped views.
   */
  protected RefreshListBinding(Object _bindingComponent, View root, int localFieldCount
    , androidx.constraintlayout.widget.ConstraintLayout contentLayout
    , com.km.core.view.EmptyView emptyView
    , com.km.core.view.LoadingDialogView loadingView
    , androidx.recyclerview.widget.RecyclerView recyclerView
    , com.km.core.view.HSingSwipeRefreshLayout refreshLayout
  ) {
    super(_bindingComponent, root, localFieldCount);
    this.contentLayout = contentLayout;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }
}
