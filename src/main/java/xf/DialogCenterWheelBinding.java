package xf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.R;

public abstract class DialogCenterWheelBinding extends ViewDataBinding {
  @NonNull
  public final View closeButton;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView wheelList;

  protected DialogCenterWheelBinding(Object _bindingComponent, View _root, int _localFieldCount, View closeButton, View divider, RecyclerView wheelList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.divider = divider;
    this.wheelList = wheelList;
  }

  @NonNull
  public static DialogCenterWheelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static DialogCenterWheelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<DialogCenterWheelBinding>inflateInternal(inflater, R.layout.dialog_center_wheel, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCenterWheelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCenterWheelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogCenterWheelBinding>inflateInternal(inflater, R.layout.dialog_center_wheel, null, false, component);
  }

  public static DialogCenterWheelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCenterWheelBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogCenterWheelBinding)bind(component, view, R.layout.dialog_center_wheel);
  }
}
