package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.km.solrivo.R;
import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public abstract class FragmentPicturePreviewBinding extends ViewDataBinding {
  @NonNull
  public final SubsamplingScaleImageView bigImage;

  @NonNull
  public final ImageViewTouch gifImage;

  @NonNull
  public final FrameLayout imageHost;

  protected FragmentPicturePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, SubsamplingScaleImageView bigImage, ImageViewTouch gifImage, FrameLayout imageHost) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bigImage = bigImage;
    this.gifImage = gifImage;
    this.imageHost = imageHost;
  }

  @NonNull
  public static FragmentPicturePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static FragmentPicturePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPicturePreviewBinding>inflateInternal(inflater, R.layout.fr_picture_preview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPicturePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPicturePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPicturePreviewBinding>inflateInternal(inflater, R.layout.fr_picture_preview, null, false, component);
  }

  public static FragmentPicturePreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPicturePreviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPicturePreviewBinding)bind(component, view, R.layout.fr_picture_preview);
  }
}
