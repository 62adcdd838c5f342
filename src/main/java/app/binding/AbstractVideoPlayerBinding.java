/*
 * Base type exposing nine views of a layout built around a VideoView as final fields set once by
 * the constructor: a seek bar, image views, two time text views and a mask view. It also declares
 * setClickHandler, which subclasses implement to receive a click listener.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.km.core.view.HSingTextXView;
import com.km.core.view.RTLSeekBar;

public abstract class AbstractVideoPlayerBinding extends ViewDataBinding {
  @NonNull
  public final RTLSeekBar seekBar;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivFullscreen;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivReplay;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final HSingTextXView tvCurrentTime;

  @NonNull
  public final HSingTextXView tvTotalTime;

  @NonNull
  public final View vMask;

  /**
   * Protected and never assigned in this class, so it stays null until a subclass stores a
   * listener here.
   */
  protected View.OnClickListener mCallback;

  /**
   * Four ImageView parameters and two HSingTextXView parameters sit next to each other, so an
   * argument list out of order still compiles; only the position decides which field gets which
   * view.
   */
  protected AbstractVideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RTLSeekBar seekBar, ImageView ivCover, ImageView ivFullscreen, ImageView ivPlay,
      ImageView ivReplay, VideoView videoView, HSingTextXView tvCurrentTime,
      HSingTextXView tvTotalTime, View vMask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seekBar = seekBar;
    this.ivCover = ivCover;
    this.ivFullscreen = ivFullscreen;
    this.ivPlay = ivPlay;
    this.ivReplay = ivReplay;
    this.videoView = videoView;
    this.tvCurrentTime = tvCurrentTime;
    this.tvTotalTime = tvTotalTime;
    this.vMask = vMask;
  }

  public abstract void setClickHandler(@Nullable View.OnClickListener Callback);
}
