package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.km.solrivo.R;

public abstract class ActivityBlackBlockBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar realToolBar;

  @NonNull
  public final ViewPager viewPager;

  protected ActivityBlackBlockBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar realToolBar, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.realToolBar = realToolBar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityBlackBlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ActivityBlackBlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBlackBlockBinding>inflateInternal(inflater, R.layout.activity_live_black_block, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBlackBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBlackBlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityBlackBlockBinding>inflateInternal(inflater, R.layout.activity_live_black_block, null, false, component);
  }

  public static ActivityBlackBlockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBlackBlockBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBlackBlockBinding)bind(component, view, R.layout.activity_live_black_block);
  }
}
