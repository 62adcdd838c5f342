package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.solrivo.R;
import com.quavovo.solrivo.circle.views.CaptureView;

public abstract class FragmentVideoRecordBinding extends ViewDataBinding {
  @NonNull
  public final CaptureView captureView;

  @NonNull
  public final ImageView redPoint;

  @NonNull
  public final RecyclerView rvDuration;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final TextView tvSecond;

  @Bindable
  protected OnClickListener mClickListener;

  protected FragmentVideoRecordBinding(Object _bindingComponent, View _root, int _localFieldCount, CaptureView captureView, ImageView redPoint, RecyclerView rvDuration, TextView tvRecordTime, TextView tvSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.captureView = captureView;
    this.redPoint = redPoint;
    this.rvDuration = rvDuration;
    this.tvRecordTime = tvRecordTime;
    this.tvSecond = tvSecond;
  }

  public abstract void setClickListener(@Nullable OnClickListener clickListener);

  @Nullable
  public OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static FragmentVideoRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static FragmentVideoRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoRecordBinding>inflateInternal(inflater, R.layout.fr_video_record, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVideoRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoRecordBinding>inflateInternal(inflater, R.layout.fr_video_record, null, false, component);
  }

  public static FragmentVideoRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoRecordBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentVideoRecordBinding)bind(component, view, R.layout.fr_video_record);
  }
}
