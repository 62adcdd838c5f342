package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.live.R;

public abstract class ItemLiveFunctionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView tvName;

  protected ItemLiveFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, ImageView ivIcon, TextView label, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.ivIcon = ivIcon;
    this.label = label;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemLiveFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ItemLiveFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLiveFunctionBinding>inflateInternal(inflater, R.layout.item_live_function, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemLiveFunctionBinding>inflateInternal(inflater, R.layout.item_live_function, null, false, component);
  }

  public static ItemLiveFunctionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveFunctionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLiveFunctionBinding)bind(component, view, R.layout.item_live_function);
  }
}
