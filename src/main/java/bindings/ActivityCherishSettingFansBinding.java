package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;

public abstract class ActivityCherishSettingFansBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCherishAutoPay;

  @NonNull
  public final ConstraintLayout clCherishHandbook;

  @NonNull
  public final Toolbar realToolBar;

  @NonNull
  public final CheckBox switchCherishAutoPay;

  @NonNull
  public final TextView tvCherishExpireTime;

  @NonNull
  public final View viewGuardAutoPay;

  protected ActivityCherishSettingFansBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clCherishAutoPay, ConstraintLayout clCherishHandbook, Toolbar realToolBar, CheckBox switchCherishAutoPay, TextView tvCherishExpireTime, View viewGuardAutoPay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCherishAutoPay = clCherishAutoPay;
    this.clCherishHandbook = clCherishHandbook;
    this.realToolBar = realToolBar;
    this.switchCherishAutoPay = switchCherishAutoPay;
    this.tvCherishExpireTime = tvCherishExpireTime;
    this.viewGuardAutoPay = viewGuardAutoPay;
  }

  @NonNull
  public static ActivityCherishSettingFansBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ActivityCherishSettingFansBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCherishSettingFansBinding>inflateInternal(inflater, R.layout.activity_cherish_setting_fans, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCherishSettingFansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCherishSettingFansBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityCherishSettingFansBinding>inflateInternal(inflater, R.layout.activity_cherish_setting_fans, null, false, component);
  }

  public static ActivityCherishSettingFansBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCherishSettingFansBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCherishSettingFansBinding)bind(component, view, R.layout.activity_cherish_setting_fans);
  }
}
