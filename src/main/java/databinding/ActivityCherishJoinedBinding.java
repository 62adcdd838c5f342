package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.core.view.RTLSupportViewPager;
import com.km.core.view.SpaceTabLayout2;
import com.km.solrivo.R;

public abstract class ActivityCherishJoinedBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar realToolBar;

  @NonNull
  public final SpaceTabLayout2 tabLayout;

  @NonNull
  public final RTLSupportViewPager viewPager;

  protected ActivityCherishJoinedBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar realToolBar, SpaceTabLayout2 tabLayout, RTLSupportViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.realToolBar = realToolBar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityCherishJoinedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ActivityCherishJoinedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCherishJoinedBinding>inflateInternal(inflater, R.layout.activity_cherish_joined, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCherishJoinedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCherishJoinedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityCherishJoinedBinding>inflateInternal(inflater, R.layout.activity_cherish_joined, null, false, component);
  }

  public static ActivityCherishJoinedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCherishJoinedBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCherishJoinedBinding)bind(component, view, R.layout.activity_cherish_joined);
  }
}
