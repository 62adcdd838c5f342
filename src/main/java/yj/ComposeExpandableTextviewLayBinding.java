package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;

public abstract class ComposeExpandableTextviewLayBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar contentText;

  @NonNull
  public final View operateView;

  protected ComposeExpandableTextviewLayBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar contentText, View operateView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentText = contentText;
    this.operateView = operateView;
  }

  @NonNull
  public static ComposeExpandableTextviewLayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ComposeExpandableTextviewLayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ComposeExpandableTextviewLayBinding>inflateInternal(inflater, R.layout.compose_expandable_textview_lay, root, attachToRoot, component);
  }

  @NonNull
  public static ComposeExpandableTextviewLayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComposeExpandableTextviewLayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ComposeExpandableTextviewLayBinding>inflateInternal(inflater, R.layout.compose_expandable_textview_lay, null, false, component);
  }

  public static ComposeExpandableTextviewLayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComposeExpandableTextviewLayBinding bind(@NonNull View view, @Nullable Object component) {
    return (ComposeExpandableTextviewLayBinding)bind(component, view, R.layout.compose_expandable_textview_lay);
  }
}
