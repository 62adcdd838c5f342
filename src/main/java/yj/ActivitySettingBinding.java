package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;

public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout activitySettingAboutLayout;

  @NonNull
  public final ConstraintLayout activitySettingAntiHarassmentLayout;

  @NonNull
  public final ConstraintLayout activitySettingBlackLayout;

  @NonNull
  public final TextView activitySettingExitTv;

  @NonNull
  public final ConstraintLayout activitySettingMsgNotifyLayout;

  @NonNull
  public final ConstraintLayout lySelectCountry;

  @NonNull
  public final Toolbar realToolBar;

  @NonNull
  public final ConstraintLayout selectLangLayout;

  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvVersionInfo;

  @Bindable
  protected OnClickListener mClickListener;

  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout activitySettingAboutLayout, ConstraintLayout activitySettingAntiHarassmentLayout, ConstraintLayout activitySettingBlackLayout, TextView activitySettingExitTv, ConstraintLayout activitySettingMsgNotifyLayout, ConstraintLayout lySelectCountry, Toolbar realToolBar, ConstraintLayout selectLangLayout, TextView tvCurrentVersion, TextView tvNickname, TextView tvVersionInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activitySettingAboutLayout = activitySettingAboutLayout;
    this.activitySettingAntiHarassmentLayout = activitySettingAntiHarassmentLayout;
    this.activitySettingBlackLayout = activitySettingBlackLayout;
    this.activitySettingExitTv = activitySettingExitTv;
    this.activitySettingMsgNotifyLayout = activitySettingMsgNotifyLayout;
    this.lySelectCountry = lySelectCountry;
    this.realToolBar = realToolBar;
    this.selectLangLayout = selectLangLayout;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvNickname = tvNickname;
    this.tvVersionInfo = tvVersionInfo;
  }

  public abstract void setClickListener(@Nullable OnClickListener clickListener);

  @Nullable
  public OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
