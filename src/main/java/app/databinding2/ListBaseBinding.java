/*
 * Abstract base holding a list screen's four views as public final fields: the swipe-refresh
 * layout, a loading view, an empty-state view and the RecyclerView. Each is set once from the
 * constructor; ListBinding fills them from slots 0, 3, 1 and 2.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.EmptyView;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.core.view.LoadingDialogView;

public abstract class ListBaseBinding extends ViewDataBinding {


  public final HSingSwipeRefreshLayout refreshLayout;

  public final LoadingDialogView loadingView;

  public final EmptyView emptyView;

  public final RecyclerView recycler;


  protected ListBaseBinding(Object object, View view, int localFieldCount,
                            HSingSwipeRefreshLayout refreshLayout, LoadingDialogView loadingView,
                            EmptyView emptyView, RecyclerView recycler) {
    super(object, view, localFieldCount);
    this.refreshLayout = refreshLayout;
    this.loadingView = loadingView;
    this.emptyView = emptyView;
    this.recycler = recycler;
  }

}
