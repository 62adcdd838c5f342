package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;
import com.quavovo.solrivo.widgets.views.RepeatSend;

public abstract class ComboViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView animatedView;

  @NonNull
  public final RepeatSend comboContent;

  protected ComboViewBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView animatedView, RepeatSend comboContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animatedView = animatedView;
    this.comboContent = comboContent;
  }

  @NonNull
  public static ComboViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ComboViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ComboViewBinding>inflateInternal(inflater, R.layout.layout_combo, root, attachToRoot, component);
  }

  @NonNull
  public static ComboViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComboViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ComboViewBinding>inflateInternal(inflater, R.layout.layout_combo, null, false, component);
  }

  public static ComboViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComboViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ComboViewBinding)bind(component, view, R.layout.layout_combo);
  }
}
