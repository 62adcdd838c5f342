/*
 * Abstract binding exposing two ImageViews and a LinearLayout. Its static factories inflate
 * layout_user_market_view through the data binding library and cast the result to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.km.core.R;

public abstract class UserMarketBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  /**
   * Parameter order is leftIcon, rightIcon, container, which differs from the order the fields are
   * declared in.
   */
  protected UserMarketBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftIcon, ImageView rightIcon, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.container = container;
  }

  /**
   * When attachToRoot is true the inflated tree is added to root. With a null root, LayoutInflater
   * ignores attachToRoot and returns a detached tree.
   */
  @NonNull
  public static UserMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the component from androidx.databinding.DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast to UserMarketBinding, which throws ClassCastException if the layout binds
   * to another type.
   */
  @NonNull
  @Deprecated
  public static UserMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
    return (UserMarketBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.layout_user_market_view, root, attachToRoot, _bindingComponent);
  }
}
