package toolsbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.km.solrivo.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class DialogToolsBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ViewPager2 viewpager;

  protected DialogToolsBinding(Object _bindingComponent, View _root, int _localFieldCount, MagicIndicator indicator, ViewPager2 viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.viewpager = viewpager;
  }

  @NonNull
  public static DialogToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static DialogToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<DialogToolsBinding>inflateInternal(inflater, R.layout.dialog_live_face_effect, root, attachToRoot, component);
  }

  @NonNull
  public static DialogToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogToolsBinding>inflateInternal(inflater, R.layout.dialog_live_face_effect, null, false, component);
  }

  public static DialogToolsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogToolsBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogToolsBinding)bind(component, view, R.layout.dialog_live_face_effect);
  }
}
