package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;
import com.quavovo.solrivo.live.bean.AnchorRank;

public abstract class FrLiveRankBinding extends ViewDataBinding {
  @NonNull
  public final View bottom;

  @NonNull
  public final FrameLayout flags;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCurIcon;

  @NonNull
  public final ImageView ivCurLevel;

  @NonNull
  public final ImageView ivLinkEnter;

  @NonNull
  public final ImageView ivNextIcon;

  @NonNull
  public final ImageView ivNextLevel;

  @NonNull
  public final ImageView ivRank;

  @NonNull
  public final ImageView ivRankEnter;

  @NonNull
  public final ImageView ivRule;

  @NonNull
  public final com.quavovo.solrivo.live.dialog.LiveRankUserLayout layoutUser;

  @NonNull
  public final ConstraintLayout lyInfo;

  @NonNull
  public final LinearLayout lyScore;

  @NonNull
  public final ProgressBar progressScore;

  @NonNull
  public final ImageView tvEnter;

  @NonNull
  public final TextView tvInviteNum;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvScore;

  @Bindable
  protected OnClickListener mClickListener;

  @Bindable
  protected AnchorRank mRank;

  protected FrLiveRankBinding(Object _bindingComponent, View _root, int _localFieldCount, View bottom, FrameLayout flags, ImageView ivClose, ImageView ivCurIcon, ImageView ivCurLevel, ImageView ivLinkEnter, ImageView ivNextIcon, ImageView ivNextLevel, ImageView ivRank, ImageView ivRankEnter, ImageView ivRule, com.quavovo.solrivo.live.dialog.LiveRankUserLayout layoutUser, ConstraintLayout lyInfo, LinearLayout lyScore, ProgressBar progressScore, ImageView tvEnter, TextView tvInviteNum, TextView tvNick, TextView tvScore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottom = bottom;
    this.flags = flags;
    this.ivClose = ivClose;
    this.ivCurIcon = ivCurIcon;
    this.ivCurLevel = ivCurLevel;
    this.ivLinkEnter = ivLinkEnter;
    this.ivNextIcon = ivNextIcon;
    this.ivNextLevel = ivNextLevel;
    this.ivRank = ivRank;
    this.ivRankEnter = ivRankEnter;
    this.ivRule = ivRule;
    this.layoutUser = layoutUser;
    this.lyInfo = lyInfo;
    this.lyScore = lyScore;
    this.progressScore = progressScore;
    this.tvEnter = tvEnter;
    this.tvInviteNum = tvInviteNum;
    this.tvNick = tvNick;
    this.tvScore = tvScore;
  }

  public abstract void setClickListener(@Nullable OnClickListener clickListener);

  @Nullable
  public OnClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setRank(@Nullable AnchorRank rank);

  @Nullable
  public AnchorRank getRank() {
    return mRank;
  }

  @NonNull
  public static FrLiveRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static FrLiveRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FrLiveRankBinding>inflateInternal(inflater, R.layout.fr_live_rank, root, attachToRoot, component);
  }

  @NonNull
  public static FrLiveRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrLiveRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FrLiveRankBinding>inflateInternal(inflater, R.layout.fr_live_rank, null, false, component);
  }

  public static FrLiveRankBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrLiveRankBinding bind(@NonNull View view, @Nullable Object component) {
    return (FrLiveRankBinding)bind(component, view, R.layout.fr_live_rank);
  }
}
