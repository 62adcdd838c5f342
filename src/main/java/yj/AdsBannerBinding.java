package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.km.solrivo.R;

public abstract class AdsBannerBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 adsViewpager;

  protected AdsBannerBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewPager2 adsViewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adsViewpager = adsViewpager;
  }

  @NonNull
  public static AdsBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static AdsBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<AdsBannerBinding>inflateInternal(inflater, R.layout.include_home_ads, root, attachToRoot, component);
  }

  @NonNull
  public static AdsBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdsBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdsBannerBinding>inflateInternal(inflater, R.layout.include_home_ads, null, false, component);
  }

  public static AdsBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdsBannerBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdsBannerBinding)bind(component, view, R.layout.include_home_ads);
  }
}
