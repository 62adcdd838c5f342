/*
 * Abstract base for a list page that adds a content container and a separator view to the refresh
 * layout, RecyclerView, empty view and loading view, each stored once as a public final field.
 */
package app.databinding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.EmptyView;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.core.view.LoadingDialogView;

public abstract class ListPageBaseBinding extends ViewDataBinding {


  public final ConstraintLayout content;

  public final EmptyView emptyView;

  public final LoadingDialogView loadingView;

  public final RecyclerView recycler;

  public final HSingSwipeRefreshLayout refreshLayout;

  /**
   * Typed as plain View, so any view type can be passed for it.
   */
  public final View separateLine;


  /**
   * emptyView comes before loadingView here, the reverse of ListBaseBinding's constructor, so a
   * call copied between the two needs reordering.
   */
  protected ListPageBaseBinding(Object object, View view, int localFieldCount,
                                ConstraintLayout content,
                                EmptyView emptyView, LoadingDialogView loadingView,
                                RecyclerView recycler, HSingSwipeRefreshLayout refreshLayout,
                                View separateLine) {
    super(object, view, localFieldCount);
    this.content = content;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
    this.separateLine = separateLine;
  }

}
