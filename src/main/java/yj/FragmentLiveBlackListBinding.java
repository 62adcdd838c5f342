package yj;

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
import com.km.core.view.LoadingDialogView;
import com.km.live.R;

public abstract class FragmentLiveBlackListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final LoadingDialogView loadingView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final HSingSwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvTitle;

  protected FragmentLiveBlackListBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout content, EmptyView emptyView, LoadingDialogView loadingView, RecyclerView recycler, RecyclerView recyclerView, HSingSwipeRefreshLayout refreshLayout, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
    this.recycler = recycler;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentLiveBlackListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static FragmentLiveBlackListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLiveBlackListBinding>inflateInternal(inflater, R.layout.fragment_live_black_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLiveBlackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLiveBlackListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentLiveBlackListBinding>inflateInternal(inflater, R.layout.fragment_live_black_list, null, false, component);
  }

  public static FragmentLiveBlackListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLiveBlackListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLiveBlackListBinding)bind(component, view, R.layout.fragment_live_black_list);
  }
}
