package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;

public abstract class LiveAudioModeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coverView;

  @NonNull
  public final ImageView waveView;

  protected LiveAudioModeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView coverView, ImageView waveView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverView = coverView;
    this.waveView = waveView;
  }

  @NonNull
  public static LiveAudioModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LiveAudioModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LiveAudioModeBinding>inflateInternal(inflater, R.layout.layout_audio_mode, root, attachToRoot, component);
  }

  @NonNull
  public static LiveAudioModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveAudioModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LiveAudioModeBinding>inflateInternal(inflater, R.layout.layout_audio_mode, null, false, component);
  }

  public static LiveAudioModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveAudioModeBinding bind(@NonNull View view, @Nullable Object component) {
    return (LiveAudioModeBinding)bind(component, view, R.layout.layout_audio_mode);
  }
}
