package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;

public abstract class LivePxSettingBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar realToolBar;

  @Bindable
  protected OnClickListener mClickListener;

  protected LivePxSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar realToolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.realToolBar = realToolBar;
  }

  public abstract void setClickListener(@Nullable OnClickListener clickListener);

  @Nullable
  public OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static LivePxSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LivePxSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LivePxSettingBinding>inflateInternal(inflater, R.layout.activity_live_px_setting, root, attachToRoot, component);
  }

  @NonNull
  public static LivePxSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LivePxSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LivePxSettingBinding>inflateInternal(inflater, R.layout.activity_live_px_setting, null, false, component);
  }

  public static LivePxSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LivePxSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (LivePxSettingBinding)bind(component, view, R.layout.activity_live_px_setting);
  }
}
