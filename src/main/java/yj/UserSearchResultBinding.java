package yj;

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
import com.km.core.view.HSingTextXView;
import com.km.core.view.LoadingDialogView;
import com.km.solrivo.R;

public abstract class UserSearchResultBinding extends SearchResultBinding {
  protected UserSearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount, EmptyView emptyView, LoadingDialogView loadingView, RecyclerView mRecyclerView, HSingSwipeRefreshLayout refreshLayout, HSingSwipeRefreshLayout swipeRefresh, HSingTextXView tvFeedback) {
    super(_bindingComponent, _root, _localFieldCount, emptyView, loadingView, mRecyclerView, refreshLayout, swipeRefresh, tvFeedback);
  }

  @NonNull
  public static UserSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static UserSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<UserSearchResultBinding>inflateInternal(inflater, R.layout.fr_search_result_page, root, attachToRoot, component);
  }

  @NonNull
  public static UserSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<UserSearchResultBinding>inflateInternal(inflater, R.layout.fr_search_result_page, null, false, component);
  }

  public static UserSearchResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserSearchResultBinding bind(@NonNull View view, @Nullable Object component) {
    return (UserSearchResultBinding)bind(component, view, R.layout.fr_search_result_page);
  }
}
