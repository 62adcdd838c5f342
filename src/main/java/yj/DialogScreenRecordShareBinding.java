package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;

public abstract class DialogScreenRecordShareBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivShareLink;

  @NonNull
  public final ImageView ivShareToCircle;

  @NonNull
  public final ImageView ivShareUrl;

  @NonNull
  public final ImageView ivShareVideo;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvShareCircle;

  @NonNull
  public final TextView tvShareContent;

  @NonNull
  public final TextView tvShareLink;

  @NonNull
  public final TextView tvShareToCircle;

  @NonNull
  public final TextView tvShareUrl;

  @NonNull
  public final TextView tvShareVideo;

  @NonNull
  public final TextView tvWatermarkName;

  @NonNull
  public final TextView tvWatermarkUid;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final ConstraintLayout watermarkLayout;

  @Bindable
  protected OnClickListener mClickListener;

  protected DialogScreenRecordShareBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose, ImageView ivSave, ImageView ivShareLink, ImageView ivShareToCircle, ImageView ivShareUrl, ImageView ivShareVideo, TextView tvDuration, TextView tvSave, TextView tvShareCircle, TextView tvShareContent, TextView tvShareLink, TextView tvShareToCircle, TextView tvShareUrl, TextView tvShareVideo, TextView tvWatermarkName, TextView tvWatermarkUid, VideoView videoView, ConstraintLayout watermarkLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivSave = ivSave;
    this.ivShareLink = ivShareLink;
    this.ivShareToCircle = ivShareToCircle;
    this.ivShareUrl = ivShareUrl;
    this.ivShareVideo = ivShareVideo;
    this.tvDuration = tvDuration;
    this.tvSave = tvSave;
    this.tvShareCircle = tvShareCircle;
    this.tvShareContent = tvShareContent;
    this.tvShareLink = tvShareLink;
    this.tvShareToCircle = tvShareToCircle;
    this.tvShareUrl = tvShareUrl;
    this.tvShareVideo = tvShareVideo;
    this.tvWatermarkName = tvWatermarkName;
    this.tvWatermarkUid = tvWatermarkUid;
    this.videoView = videoView;
    this.watermarkLayout = watermarkLayout;
  }

  public abstract void setClickListener(@Nullable OnClickListener clickListener);

  @Nullable
  public OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static DialogScreenRecordShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static DialogScreenRecordShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<DialogScreenRecordShareBinding>inflateInternal(inflater, R.layout.dialog_screen_record_share, root, attachToRoot, component);
  }

  @NonNull
  public static DialogScreenRecordShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogScreenRecordShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogScreenRecordShareBinding>inflateInternal(inflater, R.layout.dialog_screen_record_share, null, false, component);
  }

  public static DialogScreenRecordShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogScreenRecordShareBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogScreenRecordShareBinding)bind(component, view, R.layout.dialog_screen_record_share);
  }
}
