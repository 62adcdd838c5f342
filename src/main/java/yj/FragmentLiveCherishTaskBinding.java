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
import com.km.core.view.LoadingDialogView;
import com.km.solrivo.R;

public abstract class FragmentLiveCherishTaskBinding extends ViewDataBinding {
  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final LoadingDialogView loadingView;

  @NonNull
  public final RecyclerView rvTasks;

  @NonNull
  public final View viewerTip;

  protected FragmentLiveCherishTaskBinding(Object _bindingComponent, View _root, int _localFieldCount, EmptyView emptyView, LoadingDialogView loadingView, RecyclerView rvTasks, View viewerTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.loadingView = loadingView;
    this.rvTasks = rvTasks;
    this.viewerTip = viewerTip;
  }

  @NonNull
  public static FragmentLiveCherishTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static FragmentLiveCherishTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLiveCherishTaskBinding>inflateInternal(inflater, R.layout.fragment_live_cherish_task, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLiveCherishTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLiveCherishTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentLiveCherishTaskBinding>inflateInternal(inflater, R.layout.fragment_live_cherish_task, null, false, component);
  }

  public static FragmentLiveCherishTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLiveCherishTaskBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLiveCherishTaskBinding)bind(component, view, R.layout.fragment_live_cherish_task);
  }
}
