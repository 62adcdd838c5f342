package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.EmptyView;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.core.view.LoadingDialogView;
import com.km.solrivo.R;

public abstract class PersonalPageRecentVisitBinding extends ViewDataBinding {
  @NonNull
  public final LoadingDialogView loadingView;

  @NonNull
  public final Toolbar realToolBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final HSingSwipeRefreshLayout refreshLayout;

  @NonNull
  public final EmptyView stateView;

  @NonNull
  public final TextView tvTodayCount;

  @NonNull
  public final TextView tvTodayLabel;

  @NonNull
  public final TextView tvTotalCount;

  @NonNull
  public final TextView tvTotalLabel;

  protected PersonalPageRecentVisitBinding(Object _bindingComponent, View _root, int _localFieldCount, LoadingDialogView loadingView, Toolbar realToolBar, RecyclerView recyclerView, HSingSwipeRefreshLayout refreshLayout, EmptyView stateView, TextView tvTodayCount, TextView tvTodayLabel, TextView tvTotalCount, TextView tvTotalLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingView = loadingView;
    this.realToolBar = realToolBar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.stateView = stateView;
    this.tvTodayCount = tvTodayCount;
    this.tvTodayLabel = tvTodayLabel;
    this.tvTotalCount = tvTotalCount;
    this.tvTotalLabel = tvTotalLabel;
  }

  @NonNull
  public static PersonalPageRecentVisitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static PersonalPageRecentVisitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<PersonalPageRecentVisitBinding>inflateInternal(inflater, R.layout.activity_personal_page_recent_visit, root, attachToRoot, component);
  }

  @NonNull
  public static PersonalPageRecentVisitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PersonalPageRecentVisitBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PersonalPageRecentVisitBinding>inflateInternal(inflater, R.layout.activity_personal_page_recent_visit, null, false, component);
  }

  public static PersonalPageRecentVisitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PersonalPageRecentVisitBinding bind(@NonNull View view, @Nullable Object component) {
    return (PersonalPageRecentVisitBinding)bind(component, view, R.layout.activity_personal_page_recent_visit);
  }
}
