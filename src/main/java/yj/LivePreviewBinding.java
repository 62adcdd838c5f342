package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;
import com.quavovo.solrivo.widgets.views.RtcPreview;

public abstract class LivePreviewBinding extends ViewDataBinding {
  @NonNull
  public final RtcPreview rtcPreview;

  protected LivePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, RtcPreview rtcPreview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rtcPreview = rtcPreview;
  }

  @NonNull
  public static LivePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LivePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LivePreviewBinding>inflateInternal(inflater, R.layout.item_live_list, root, attachToRoot, component);
  }

  @NonNull
  public static LivePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LivePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LivePreviewBinding>inflateInternal(inflater, R.layout.item_live_list, null, false, component);
  }

  public static LivePreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LivePreviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (LivePreviewBinding)bind(component, view, R.layout.item_live_list);
  }
}
