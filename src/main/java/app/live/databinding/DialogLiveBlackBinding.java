package app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.km.live.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class DialogLiveBlackBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ViewPager2 viewPager;

  protected DialogLiveBlackBinding(Object _bindingComponent, View _root, int _localFieldCount, MagicIndicator indicator, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public static DialogLiveBlackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static DialogLiveBlackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<DialogLiveBlackBinding>inflateInternal(inflater, R.layout.dialog_live_black, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLiveBlackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLiveBlackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogLiveBlackBinding>inflateInternal(inflater, R.layout.dialog_live_black, null, false, component);
  }

  public static DialogLiveBlackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLiveBlackBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogLiveBlackBinding)bind(component, view, R.layout.dialog_live_black);
  }
}
