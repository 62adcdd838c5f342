package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;

public abstract class LivePraiseBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout praiseContainer;

  protected LivePraiseBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout praiseContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.praiseContainer = praiseContainer;
  }

  @NonNull
  public static LivePraiseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LivePraiseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LivePraiseBinding>inflateInternal(inflater, R.layout.layout_live_praise, root, attachToRoot, component);
  }

  @NonNull
  public static LivePraiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LivePraiseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LivePraiseBinding>inflateInternal(inflater, R.layout.layout_live_praise, null, false, component);
  }

  public static LivePraiseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LivePraiseBinding bind(@NonNull View view, @Nullable Object component) {
    return (LivePraiseBinding)bind(component, view, R.layout.layout_live_praise);
  }
}
