package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;

public abstract class LiveFullScaleAnnouncementBinding extends ViewDataBinding {
  @NonNull
  public final View announcementBg;

  @NonNull
  public final FrameLayout endContainer;

  @NonNull
  public final FrameLayout startContainer;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContentAgain;

  protected LiveFullScaleAnnouncementBinding(Object _bindingComponent, View _root, int _localFieldCount, View announcementBg, FrameLayout endContainer, FrameLayout startContainer, TextView tvContent, TextView tvContentAgain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.announcementBg = announcementBg;
    this.endContainer = endContainer;
    this.startContainer = startContainer;
    this.tvContent = tvContent;
    this.tvContentAgain = tvContentAgain;
  }

  @NonNull
  public static LiveFullScaleAnnouncementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LiveFullScaleAnnouncementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LiveFullScaleAnnouncementBinding>inflateInternal(inflater, R.layout.layout_live_full_scale_announcement, root, attachToRoot, component);
  }

  @NonNull
  public static LiveFullScaleAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveFullScaleAnnouncementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LiveFullScaleAnnouncementBinding>inflateInternal(inflater, R.layout.layout_live_full_scale_announcement, null, false, component);
  }

  public static LiveFullScaleAnnouncementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveFullScaleAnnouncementBinding bind(@NonNull View view, @Nullable Object component) {
    return (LiveFullScaleAnnouncementBinding)bind(component, view, R.layout.layout_live_full_scale_announcement);
  }
}
