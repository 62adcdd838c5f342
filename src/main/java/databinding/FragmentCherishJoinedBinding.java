package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.EmptyView;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.solrivo.R;
import com.quavovo.solrivo.widgets.views.LoadingTextView;

public abstract class FragmentCherishJoinedBinding extends ViewDataBinding {
  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final LoadingTextView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final HSingSwipeRefreshLayout refreshLayout;

  protected FragmentCherishJoinedBinding(Object _bindingComponent, View _root, int _localFieldCount, EmptyView emptyView, LoadingTextView loadingView, RecyclerView recyclerView, HSingSwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentCherishJoinedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static FragmentCherishJoinedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCherishJoinedBinding>inflateInternal(inflater, R.layout.fragment_cherish_joined, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCherishJoinedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCherishJoinedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentCherishJoinedBinding>inflateInternal(inflater, R.layout.fragment_cherish_joined, null, false, component);
  }

  public static FragmentCherishJoinedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCherishJoinedBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCherishJoinedBinding)bind(component, view, R.layout.fragment_cherish_joined);
  }
}
