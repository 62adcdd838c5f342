package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;
import com.quavovo.solrivo.circle.views.CreationSurfaceView;

public abstract class AcCapturePreviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final Toolbar realToolBar;

  @NonNull
  public final CreationSurfaceView surfaceView;

  @NonNull
  public final TextView tvNext;

  @Bindable
  protected OnClickListener mClickListener;

  protected AcCapturePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivPhoto, Toolbar realToolBar, CreationSurfaceView surfaceView, TextView tvNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPhoto = ivPhoto;
    this.realToolBar = realToolBar;
    this.surfaceView = surfaceView;
    this.tvNext = tvNext;
  }

  public abstract void setClickListener(@Nullable OnClickListener clickListener);

  @Nullable
  public OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static AcCapturePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static AcCapturePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<AcCapturePreviewBinding>inflateInternal(inflater, R.layout.ac_capture_preview, root, attachToRoot, component);
  }

  @NonNull
  public static AcCapturePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcCapturePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AcCapturePreviewBinding>inflateInternal(inflater, R.layout.ac_capture_preview, null, false, component);
  }

  public static AcCapturePreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcCapturePreviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (AcCapturePreviewBinding)bind(component, view, R.layout.ac_capture_preview);
  }
}
