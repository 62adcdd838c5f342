package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.core.view.WrapSVGAImageView;
import com.km.solrivo.R;

public abstract class NavigationBinding extends ViewDataBinding {
  @NonNull
  public final WrapSVGAImageView navSvga;

  @NonNull
  public final View unread;

  protected NavigationBinding(Object _bindingComponent, View _root, int _localFieldCount, WrapSVGAImageView navSvga, View unread) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navSvga = navSvga;
    this.unread = unread;
  }

  @NonNull
  public static NavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static NavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<NavigationBinding>inflateInternal(inflater, R.layout.item_main_nav, root, attachToRoot, component);
  }

  @NonNull
  public static NavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<NavigationBinding>inflateInternal(inflater, R.layout.item_main_nav, null, false, component);
  }

  public static NavigationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NavigationBinding bind(@NonNull View view, @Nullable Object component) {
    return (NavigationBinding)bind(component, view, R.layout.item_main_nav);
  }
}
