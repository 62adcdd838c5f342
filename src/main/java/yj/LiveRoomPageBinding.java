package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.core.view.LoadingDialogView;
import com.km.solrivo.R;

public abstract class LiveRoomPageBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final Group groupCover;

  @NonNull
  public final Group groupLoading;

  @NonNull
  public final ImageView ivLoadingCancel;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final LoadingDialogView loadingView;

  @Bindable
  protected OnClickListener mClickListener;

  protected LiveRoomPageBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout contentLayout, ImageView coverImage, Group groupCover, Group groupLoading, ImageView ivLoadingCancel, ImageView loadingImage, LoadingDialogView loadingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.coverImage = coverImage;
    this.groupCover = groupCover;
    this.groupLoading = groupLoading;
    this.ivLoadingCancel = ivLoadingCancel;
    this.loadingImage = loadingImage;
    this.loadingView = loadingView;
  }

  public abstract void setClickListener(@Nullable OnClickListener clickListener);

  @Nullable
  public OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static LiveRoomPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LiveRoomPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LiveRoomPageBinding>inflateInternal(inflater, R.layout.fr_live_room_page, root, attachToRoot, component);
  }

  @NonNull
  public static LiveRoomPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveRoomPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LiveRoomPageBinding>inflateInternal(inflater, R.layout.fr_live_room_page, null, false, component);
  }

  public static LiveRoomPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveRoomPageBinding bind(@NonNull View view, @Nullable Object component) {
    return (LiveRoomPageBinding)bind(component, view, R.layout.fr_live_room_page);
  }
}
