package xf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.core.R;

public abstract class ItemDialogWheelBinding extends ViewDataBinding {
  @NonNull
  public final View space;

  @NonNull
  public final TextView text;

  protected ItemDialogWheelBinding(Object _bindingComponent, View _root, int _localFieldCount, View space, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.space = space;
    this.text = text;
  }

  @NonNull
  public static ItemDialogWheelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ItemDialogWheelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDialogWheelBinding>inflateInternal(inflater, R.layout.item_dialog_wheel, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDialogWheelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDialogWheelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemDialogWheelBinding>inflateInternal(inflater, R.layout.item_dialog_wheel, null, false, component);
  }

  public static ItemDialogWheelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDialogWheelBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDialogWheelBinding)bind(component, view, R.layout.item_dialog_wheel);
  }
}
