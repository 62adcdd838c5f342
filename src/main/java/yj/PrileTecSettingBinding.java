package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;

public abstract class PrileTecSettingBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout closeView;

  @NonNull
  public final CheckBox friendPkSwitch;

  @Bindable
  protected OnClickListener mClickListener;

  protected PrileTecSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout closeView, CheckBox friendPkSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeView = closeView;
    this.friendPkSwitch = friendPkSwitch;
  }

  public abstract void setClickListener(@Nullable OnClickListener clickListener);

  @Nullable
  public OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static PrileTecSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static PrileTecSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<PrileTecSettingBinding>inflateInternal(inflater, R.layout.fr_live_pk_setting, root, attachToRoot, component);
  }

  @NonNull
  public static PrileTecSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrileTecSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PrileTecSettingBinding>inflateInternal(inflater, R.layout.fr_live_pk_setting, null, false, component);
  }

  public static PrileTecSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrileTecSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (PrileTecSettingBinding)bind(component, view, R.layout.fr_live_pk_setting);
  }
}
