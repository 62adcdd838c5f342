/*
 * Abstract binding holding twelve final view references: a swipe-refresh layout, a RecyclerView,
 * an empty view, a loading view, a ConstraintLayout, a LinearLayout, four text views and two plain
 * views. Subclasses locate the views and pass them in through the constructor, which assigns each
 * field in declaration order.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.EmptyView;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.core.view.LoadingDialogView;

public abstract class RefreshListBinding extends androidx.databinding.ViewDataBinding {

  /**
   * This need not be the binding's root view. WinkListBinding passes the view with id content
   * here, while its root stays in its own slot 0.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llTotal;

  @NonNull
  public final LoadingDialogView loadingView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final HSingSwipeRefreshLayout refreshLayout;

  /**
   * Typed as a plain View, so only View methods are available through this field.
   */
  @NonNull
  public final View toolBar;

  @NonNull
  public final TextView tvReceiveWink;

  @NonNull
  public final TextView tvReceiveWinkText;

  @NonNull
  public final TextView tvSendWink;

  @NonNull
  public final TextView tvSendWinkText;

  /**
   * Four TextViews and two plain Views share types, so only the argument order keeps each view in
   * its intended field.
   */
  protected RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, EmptyView emptyView, View line, LinearLayout llTotal,
      LoadingDialogView loadingView, RecyclerView recycler, HSingSwipeRefreshLayout refreshLayout,
      View toolBar, TextView tvReceiveWink, TextView tvReceiveWinkText, TextView tvSendWink,
      TextView tvSendWinkText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.emptyView = emptyView;
    this.line = line;
    this.llTotal = llTotal;
    this.loadingView = loadingView;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
    this.toolBar = toolBar;
    this.tvReceiveWink = tvReceiveWink;
    this.tvReceiveWinkText = tvReceiveWinkText;
    this.tvSendWink = tvSendWink;
    this.tvSendWinkText = tvSendWinkText;
  }
}
