package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.core.view.viewpager.LoopViewPager;
import com.km.solrivo.R;

public abstract class ActivityLiveBinding extends ViewDataBinding {
  @NonNull
  public final View ActivityLiveBinding;

  @NonNull
  public final Toolbar realToolBar;

  @NonNull
  public final LoopViewPager viewPager;

  protected ActivityLiveBinding(Object _bindingComponent, View _root, int _localFieldCount, View ActivityLiveBinding, Toolbar realToolBar, LoopViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ActivityLiveBinding = ActivityLiveBinding;
    this.realToolBar = realToolBar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLiveBinding>inflateInternal(inflater, R.layout.activity_live, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityLiveBinding>inflateInternal(inflater, R.layout.activity_live, null, false, component);
  }

  public static ActivityLiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLiveBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLiveBinding)bind(component, view, R.layout.activity_live);
  }
}
