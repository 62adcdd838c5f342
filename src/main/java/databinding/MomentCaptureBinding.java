package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.km.solrivo.R;

public abstract class MomentCaptureBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout cameraContainer;

  @NonNull
  public final View groupProp;

  @NonNull
  public final ImageView ivBeauty;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivProp;

  @NonNull
  public final ImageView ivSwitchCamera;

  @NonNull
  public final RadioGroup rbGroup;

  @NonNull
  public final View rbPicture;

  @NonNull
  public final View rbVideo;

  @NonNull
  public final Toolbar realToolBar;

  @NonNull
  public final ViewPager2 viewPager;

  @Bindable
  protected OnClickListener mClick;

  protected MomentCaptureBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout cameraContainer, View groupProp, ImageView ivBeauty, ImageView ivFilter, ImageView ivProp, ImageView ivSwitchCamera, RadioGroup rbGroup, View rbPicture, View rbVideo, Toolbar realToolBar, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraContainer = cameraContainer;
    this.groupProp = groupProp;
    this.ivBeauty = ivBeauty;
    this.ivFilter = ivFilter;
    this.ivProp = ivProp;
    this.ivSwitchCamera = ivSwitchCamera;
    this.rbGroup = rbGroup;
    this.rbPicture = rbPicture;
    this.rbVideo = rbVideo;
    this.realToolBar = realToolBar;
    this.viewPager = viewPager;
  }

  public abstract void setClick(@Nullable OnClickListener click);

  @Nullable
  public OnClickListener getClick() {
    return mClick;
  }

  @NonNull
  public static MomentCaptureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static MomentCaptureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<MomentCaptureBinding>inflateInternal(inflater, R.layout.ac_moment_capture, root, attachToRoot, component);
  }

  @NonNull
  public static MomentCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MomentCaptureBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MomentCaptureBinding>inflateInternal(inflater, R.layout.ac_moment_capture, null, false, component);
  }

  public static MomentCaptureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MomentCaptureBinding bind(@NonNull View view, @Nullable Object component) {
    return (MomentCaptureBinding)bind(component, view, R.layout.ac_moment_capture);
  }
}
