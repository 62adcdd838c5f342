/*
 * Exposes the views of a searchable list layout as final fields: a toolbar with back icon, title
 * and search input, plus the content layout, empty view, RecyclerView and loading view.
 */
package app.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SearchListBinding extends ViewDataBinding {
  // views
  public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
  public final com.km.core.view.EmptyView emptyView;
  public final android.widget.ImageView backIcon;
  public final com.km.core.view.LoadingDialogView loadingView;
  public final androidx.recyclerview.widget.RecyclerView recyclerView;
  public final android.widget.EditText searchInput;
  public final androidx.constraintlayout.widget.ConstraintLayout toolBar;
  public final android.widget.TextView titleText;

  /**
   * Parameter order (content, empty, back, loading, recycler, search, toolbar, title) differs from
   * field declaration order. Subclasses must follow it, since contentLayout and toolBar share a
   * type and a swap would not fail at compile time.
   */
  protected SearchListBinding(Object _bindingComponent, View root, int localFieldCount
    , androidx.constraintlayout.widget.ConstraintLayout contentLayout
    , com.km.core.view.EmptyView emptyView
    , android.widget.ImageView backIcon
    , com.km.core.view.LoadingDialogView loadingView
    , androidx.recyclerview.widget.RecyclerView recyclerView
    , android.widget.EditText searchInput
    , androidx.constraintlayout.widget.ConstraintLayout toolBar
    , android.widget.TextView titleText
  ) {
    super(_bindingComponent, root, localFieldCount);
    this.contentLayout = contentLayout;
    this.emptyView = emptyView;
    this.backIcon = backIcon;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.searchInput = searchInput;
    this.toolBar = toolBar;
    this.titleText = titleText;
  }
}
