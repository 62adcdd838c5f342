package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.EmptyView;
import com.km.core.view.HSingTextXView;
import com.km.core.view.LoadingDialogView;
import com.km.solrivo.R;

public abstract class LiveOfficialOrderBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView coverView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final LoadingDialogView loadingView;

  @NonNull
  public final TextView modeView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final HSingTextXView titleView;

  @NonNull
  public final TextView uidView;

  @Bindable
  protected OnClickListener mClickListener;

  protected LiveOfficialOrderBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView coverView, EmptyView emptyView, LoadingDialogView loadingView, TextView modeView, RecyclerView recyclerView, HSingTextXView titleView, TextView uidView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverView = coverView;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
    this.modeView = modeView;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.uidView = uidView;
  }

  public abstract void setClickListener(@Nullable OnClickListener clickListener);

  @Nullable
  public OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static LiveOfficialOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LiveOfficialOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LiveOfficialOrderBinding>inflateInternal(inflater, R.layout.dialog_official_order, root, attachToRoot, component);
  }

  @NonNull
  public static LiveOfficialOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveOfficialOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LiveOfficialOrderBinding>inflateInternal(inflater, R.layout.dialog_official_order, null, false, component);
  }

  public static LiveOfficialOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveOfficialOrderBinding bind(@NonNull View view, @Nullable Object component) {
    return (LiveOfficialOrderBinding)bind(component, view, R.layout.dialog_official_order);
  }
}
