package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.WrapSVGAImageView;
import com.km.live.R;
import com.km.live.functions.LikeBubbleView;

public abstract class LayoutLiveBottomLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeViewGamePlayBar;

  @NonNull
  public final LikeBubbleView composeViewLikeBubble;

  @NonNull
  public final ImageView dynamicConfigIcon;

  @NonNull
  public final View firstRecharge;

  @NonNull
  public final ImageView ivGame;

  @NonNull
  public final WrapSVGAImageView ivGift;

  @NonNull
  public final WrapSVGAImageView ivKiss;

  @NonNull
  public final ImageView ivOneKissTips;

  @NonNull
  public final ImageView ivPk;

  @NonNull
  public final WrapSVGAImageView ivRecharge;

  @NonNull
  public final ConstraintLayout lyPk;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View sendGift;

  @NonNull
  public final TextView tvCancelPk;

  @Bindable
  protected Boolean mIsModeStart;

  protected LayoutLiveBottomLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ComposeView composeViewGamePlayBar, LikeBubbleView composeViewLikeBubble, ImageView dynamicConfigIcon, View firstRecharge, ImageView ivGame, WrapSVGAImageView ivGift, WrapSVGAImageView ivKiss, ImageView ivOneKissTips, ImageView ivPk, WrapSVGAImageView ivRecharge, ConstraintLayout lyPk, RecyclerView recyclerView, View sendGift, TextView tvCancelPk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeViewGamePlayBar = composeViewGamePlayBar;
    this.composeViewLikeBubble = composeViewLikeBubble;
    this.dynamicConfigIcon = dynamicConfigIcon;
    this.firstRecharge = firstRecharge;
    this.ivGame = ivGame;
    this.ivGift = ivGift;
    this.ivKiss = ivKiss;
    this.ivOneKissTips = ivOneKissTips;
    this.ivPk = ivPk;
    this.ivRecharge = ivRecharge;
    this.lyPk = lyPk;
    this.recyclerView = recyclerView;
    this.sendGift = sendGift;
    this.tvCancelPk = tvCancelPk;
  }

  public abstract void setIsModeStart(@Nullable Boolean isModeStart);

  @Nullable
  public Boolean getIsModeStart() {
    return mIsModeStart;
  }

  @NonNull
  public static LayoutLiveBottomLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LayoutLiveBottomLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutLiveBottomLayoutBinding>inflateInternal(inflater, R.layout.layout_live_bottom_layout, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLiveBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLiveBottomLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutLiveBottomLayoutBinding>inflateInternal(inflater, R.layout.layout_live_bottom_layout, null, false, component);
  }

  public static LayoutLiveBottomLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLiveBottomLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutLiveBottomLayoutBinding)bind(component, view, R.layout.layout_live_bottom_layout);
  }
}
