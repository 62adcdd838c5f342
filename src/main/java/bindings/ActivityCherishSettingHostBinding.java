package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;
import com.quavovo.solrivo.widgets.views.CherishNameplateView;

public abstract class ActivityCherishSettingHostBinding extends ViewDataBinding {
  @NonNull
  public final CherishNameplateView cherishNameplate;

  @NonNull
  public final ConstraintLayout clCherishEntry;

  @NonNull
  public final ConstraintLayout clCherishName;

  @NonNull
  public final EditText etCherishName;

  @NonNull
  public final EditText etCherishWelcome;

  @NonNull
  public final Toolbar realToolBar;

  @NonNull
  public final TextView tvCherishNameCount;

  @NonNull
  public final TextView tvCherishSettingConfirm;

  @NonNull
  public final TextView tvCherishWelcomeCount;

  protected ActivityCherishSettingHostBinding(Object _bindingComponent, View _root, int _localFieldCount, CherishNameplateView cherishNameplate, ConstraintLayout clCherishEntry, ConstraintLayout clCherishName, EditText etCherishName, EditText etCherishWelcome, Toolbar realToolBar, TextView tvCherishNameCount, TextView tvCherishSettingConfirm, TextView tvCherishWelcomeCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cherishNameplate = cherishNameplate;
    this.clCherishEntry = clCherishEntry;
    this.clCherishName = clCherishName;
    this.etCherishName = etCherishName;
    this.etCherishWelcome = etCherishWelcome;
    this.realToolBar = realToolBar;
    this.tvCherishNameCount = tvCherishNameCount;
    this.tvCherishSettingConfirm = tvCherishSettingConfirm;
    this.tvCherishWelcomeCount = tvCherishWelcomeCount;
  }

  @NonNull
  public static ActivityCherishSettingHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ActivityCherishSettingHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCherishSettingHostBinding>inflateInternal(inflater, R.layout.activity_cherish_setting_host, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCherishSettingHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCherishSettingHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityCherishSettingHostBinding>inflateInternal(inflater, R.layout.activity_cherish_setting_host, null, false, component);
  }

  public static ActivityCherishSettingHostBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCherishSettingHostBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCherishSettingHostBinding)bind(component, view, R.layout.activity_cherish_setting_host);
  }
}
