package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.EmptyView;
import com.km.core.view.HSingTextXView;
import com.km.core.view.RoundImageView1;
import com.km.solrivo.R;
import com.quavovo.solrivo.widgets.views.LoadingTextView;

public abstract class LiveAnchorOrderBinding extends ViewDataBinding {
  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final RoundImageView1 ivCover;

  @NonNull
  public final LoadingTextView loadingView;

  @NonNull
  public final ConstraintLayout lyFreeMode;

  @NonNull
  public final ConstraintLayout lyRooms;

  @NonNull
  public final RecyclerView rvAnchors;

  @NonNull
  public final RecyclerView rvRooms;

  @NonNull
  public final EmptyView stateView;

  @NonNull
  public final HSingTextXView tvApply;

  @NonNull
  public final TextView tvMode;

  @NonNull
  public final TextView tvOnline;

  @NonNull
  public final HSingTextXView tvOrderInterval;

  @NonNull
  public final HSingTextXView tvRoomId;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUid;

  @Bindable
  protected OnClickListener mClickListener;

  protected LiveAnchorOrderBinding(Object _bindingComponent, View _root, int _localFieldCount, EmptyView emptyView, ImageView ivArrow, RoundImageView1 ivCover, LoadingTextView loadingView, ConstraintLayout lyFreeMode, ConstraintLayout lyRooms, RecyclerView rvAnchors, RecyclerView rvRooms, EmptyView stateView, HSingTextXView tvApply, TextView tvMode, TextView tvOnline, HSingTextXView tvOrderInterval, HSingTextXView tvRoomId, TextView tvTitle, TextView tvUid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.ivArrow = ivArrow;
    this.ivCover = ivCover;
    this.loadingView = loadingView;
    this.lyFreeMode = lyFreeMode;
    this.lyRooms = lyRooms;
    this.rvAnchors = rvAnchors;
    this.rvRooms = rvRooms;
    this.stateView = stateView;
    this.tvApply = tvApply;
    this.tvMode = tvMode;
    this.tvOnline = tvOnline;
    this.tvOrderInterval = tvOrderInterval;
    this.tvRoomId = tvRoomId;
    this.tvTitle = tvTitle;
    this.tvUid = tvUid;
  }

  public abstract void setClickListener(@Nullable OnClickListener clickListener);

  @Nullable
  public OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static LiveAnchorOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LiveAnchorOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LiveAnchorOrderBinding>inflateInternal(inflater, R.layout.dialog_anchor_order, root, attachToRoot, component);
  }

  @NonNull
  public static LiveAnchorOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveAnchorOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LiveAnchorOrderBinding>inflateInternal(inflater, R.layout.dialog_anchor_order, null, false, component);
  }

  public static LiveAnchorOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveAnchorOrderBinding bind(@NonNull View view, @Nullable Object component) {
    return (LiveAnchorOrderBinding)bind(component, view, R.layout.dialog_anchor_order);
  }
}
