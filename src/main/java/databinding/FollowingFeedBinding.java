package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.EmptyView;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.solrivo.R;

public abstract class FollowingFeedBinding extends ViewDataBinding {
  @NonNull
  public final EmptyView emptyLayout;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final TextView publishStatusView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final HSingSwipeRefreshLayout refreshLayout;

  protected FollowingFeedBinding(Object _bindingComponent, View _root, int _localFieldCount, EmptyView emptyLayout, ConstraintLayout loadingLayout, TextView publishStatusView, RecyclerView recyclerView, HSingSwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.loadingLayout = loadingLayout;
    this.publishStatusView = publishStatusView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FollowingFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static FollowingFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FollowingFeedBinding>inflateInternal(inflater, R.layout.fragment_feed_follow, root, attachToRoot, component);
  }

  @NonNull
  public static FollowingFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FollowingFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FollowingFeedBinding>inflateInternal(inflater, R.layout.fragment_feed_follow, null, false, component);
  }

  public static FollowingFeedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FollowingFeedBinding bind(@NonNull View view, @Nullable Object component) {
    return (FollowingFeedBinding)bind(component, view, R.layout.fragment_feed_follow);
  }
}
