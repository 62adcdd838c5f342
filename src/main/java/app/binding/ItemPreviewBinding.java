package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.km.core.R;
import com.km.core.group.photopicker.views.SimpleVideoView;
import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public abstract class ItemPreviewBinding extends ViewDataBinding {
  @NonNull
  public final SubsamplingScaleImageView bigImage;

  @NonNull
  public final ImageViewTouch image;

  @NonNull
  public final SimpleVideoView video;

  protected ItemPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, SubsamplingScaleImageView bigImage, ImageViewTouch image, SimpleVideoView video) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bigImage = bigImage;
    this.image = image;
    this.video = video;
  }

  @NonNull
  public static ItemPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ItemPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPreviewBinding>inflateInternal(inflater, R.layout.item_photo_preview, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemPreviewBinding>inflateInternal(inflater, R.layout.item_photo_preview, null, false, component);
  }

  public static ItemPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemPreviewBinding)bind(component, view, R.layout.item_photo_preview);
  }
}
