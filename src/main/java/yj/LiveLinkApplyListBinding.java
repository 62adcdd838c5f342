package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.EmptyView;
import com.km.core.view.LoadingDialogView;
import com.km.solrivo.R;

public abstract class LiveLinkApplyListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final LoadingDialogView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView refreshButton;

  @NonNull
  public final CheckBox turnCallListSwitch;

  @Bindable
  protected OnClickListener mListener;

  protected LiveLinkApplyListBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout bottomLayout, ImageView clearButton, EmptyView emptyView, LoadingDialogView loadingView, RecyclerView recyclerView, TextView refreshButton, CheckBox turnCallListSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.clearButton = clearButton;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.refreshButton = refreshButton;
    this.turnCallListSwitch = turnCallListSwitch;
  }

  public abstract void setListener(@Nullable OnClickListener listener);

  @Nullable
  public OnClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static LiveLinkApplyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LiveLinkApplyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LiveLinkApplyListBinding>inflateInternal(inflater, R.layout.dialog_live_link_apply, root, attachToRoot, component);
  }

  @NonNull
  public static LiveLinkApplyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveLinkApplyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LiveLinkApplyListBinding>inflateInternal(inflater, R.layout.dialog_live_link_apply, null, false, component);
  }

  public static LiveLinkApplyListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveLinkApplyListBinding bind(@NonNull View view, @Nullable Object component) {
    return (LiveLinkApplyListBinding)bind(component, view, R.layout.dialog_live_link_apply);
  }
}
