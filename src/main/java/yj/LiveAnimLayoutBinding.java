package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;
import com.quavovo.solrivo.widgets.views.NormalEnterBayAndCarView;

public abstract class LiveAnimLayoutBinding extends ViewDataBinding {
  @NonNull
  public final NormalEnterBayAndCarView enterBayView;

  @NonNull
  public final View giftAnimView;

  @NonNull
  public final View lowerLayer;

  @NonNull
  public final View mp4AnimView;

  @NonNull
  public final View upperLayer;

  protected LiveAnimLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, NormalEnterBayAndCarView enterBayView, View giftAnimView, View lowerLayer, View mp4AnimView, View upperLayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.enterBayView = enterBayView;
    this.giftAnimView = giftAnimView;
    this.lowerLayer = lowerLayer;
    this.mp4AnimView = mp4AnimView;
    this.upperLayer = upperLayer;
  }

  @NonNull
  public static LiveAnimLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LiveAnimLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LiveAnimLayoutBinding>inflateInternal(inflater, R.layout.layout_live_anim_layout, root, attachToRoot, component);
  }

  @NonNull
  public static LiveAnimLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveAnimLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LiveAnimLayoutBinding>inflateInternal(inflater, R.layout.layout_live_anim_layout, null, false, component);
  }

  public static LiveAnimLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveAnimLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (LiveAnimLayoutBinding)bind(component, view, R.layout.layout_live_anim_layout);
  }
}
