package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;

public abstract class LayoutDialogShareWrapBinding extends ViewDataBinding {
  @NonNull
  public final View viewAnchor;

  protected LayoutDialogShareWrapBinding(Object _bindingComponent, View _root, int _localFieldCount, View viewAnchor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewAnchor = viewAnchor;
  }

  @NonNull
  public static LayoutDialogShareWrapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LayoutDialogShareWrapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutDialogShareWrapBinding>inflateInternal(inflater, R.layout.layout_dialog_share_wrap, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDialogShareWrapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDialogShareWrapBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutDialogShareWrapBinding>inflateInternal(inflater, R.layout.layout_dialog_share_wrap, null, false, component);
  }

  public static LayoutDialogShareWrapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDialogShareWrapBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutDialogShareWrapBinding)bind(component, view, R.layout.layout_dialog_share_wrap);
  }
}
