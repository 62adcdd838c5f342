package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;

public abstract class LayoutLiveLinkBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHangup;

  @NonNull
  public final View linkView;

  @NonNull
  public final View localTextureView;

  @NonNull
  public final View mask;

  @NonNull
  public final View remoteTextureView;

  protected LayoutLiveLinkBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivHangup, View linkView, View localTextureView, View mask, View remoteTextureView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHangup = ivHangup;
    this.linkView = linkView;
    this.localTextureView = localTextureView;
    this.mask = mask;
    this.remoteTextureView = remoteTextureView;
  }

  @NonNull
  public static LayoutLiveLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LayoutLiveLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutLiveLinkBinding>inflateInternal(inflater, R.layout.layout_live_link, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLiveLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLiveLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutLiveLinkBinding>inflateInternal(inflater, R.layout.layout_live_link, null, false, component);
  }

  public static LayoutLiveLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLiveLinkBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutLiveLinkBinding)bind(component, view, R.layout.layout_live_link);
  }
}
