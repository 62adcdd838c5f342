package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.EmptyView;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.core.view.LoadingDialogView;
import com.km.solrivo.R;

public abstract class AcSelectCountryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSelect;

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
  public final TextView submitButton;

  @Bindable
  protected OnClickListener mClickListener;

  protected AcSelectCountryBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivSelect, LoadingDialogView loadingView, Toolbar realToolBar, RecyclerView recyclerView, HSingSwipeRefreshLayout refreshLayout, EmptyView stateView, TextView submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelect = ivSelect;
    this.loadingView = loadingView;
    this.realToolBar = realToolBar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.stateView = stateView;
    this.submitButton = submitButton;
  }

  public abstract void setClickListener(@Nullable OnClickListener clickListener);

  @Nullable
  public OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static AcSelectCountryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static AcSelectCountryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<AcSelectCountryBinding>inflateInternal(inflater, R.layout.ac_select_country, root, attachToRoot, component);
  }

  @NonNull
  public static AcSelectCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcSelectCountryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AcSelectCountryBinding>inflateInternal(inflater, R.layout.ac_select_country, null, false, component);
  }

  public static AcSelectCountryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcSelectCountryBinding bind(@NonNull View view, @Nullable Object component) {
    return (AcSelectCountryBinding)bind(component, view, R.layout.ac_select_country);
  }
}
