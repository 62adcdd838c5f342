/*
 * Abstract binding holding eight final view references: two text views, a LinearLayout, a plain
 * View, a seek bar, an ImageView, a FrameLayout and a RelativeLayout. The subclass locates them
 * and passes them through the constructor, which assigns each without checks.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.km.core.view.HSingTextXView;
import com.km.core.view.RTLSeekBar;

public abstract class VideoSurfaceBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final HSingTextXView currentView;

  @NonNull
  public final LinearLayout controlBar;

  @NonNull
  public final View controlBarAlpha;

  @NonNull
  public final RTLSeekBar frdProtestBar;

  @NonNull
  public final ImageView ivAudioLogo;

  @NonNull
  public final FrameLayout surfaceContainer;

  @NonNull
  public final RelativeLayout thumb;

  @NonNull
  public final HSingTextXView totalView;

  /**
   * currentView and totalView share a type, so swapping those two arguments would still compile
   * and put each view in the other's field.
   */
  protected VideoSurfaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HSingTextXView currentView, LinearLayout controlBar, View controlBarAlpha,
      RTLSeekBar frdProtestBar, ImageView ivAudioLogo, FrameLayout surfaceContainer,
      RelativeLayout thumb, HSingTextXView totalView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentView = currentView;
    this.controlBar = controlBar;
    this.controlBarAlpha = controlBarAlpha;
    this.frdProtestBar = frdProtestBar;
    this.ivAudioLogo = ivAudioLogo;
    this.surfaceContainer = surfaceContainer;
    this.thumb = thumb;
    this.totalView = totalView;
  }
}
