package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.core.view.WrapSVGAImageView;
import com.km.solrivo.R;
import com.quavovo.solrivo.widgets.views.NickLayout;

public abstract class LiveCoinRewardAnnouncementBinding extends ViewDataBinding {
  @NonNull
  public final NickLayout avatarCoinReward;

  @NonNull
  public final ConstraintLayout layoutCoinReward;

  @NonNull
  public final WrapSVGAImageView svgaCoinReward;

  @NonNull
  public final TextView tvCoinRewardGift;

  @NonNull
  public final TextView tvCoinRewardUserName;

  protected LiveCoinRewardAnnouncementBinding(Object _bindingComponent, View _root, int _localFieldCount, NickLayout avatarCoinReward, ConstraintLayout layoutCoinReward, WrapSVGAImageView svgaCoinReward, TextView tvCoinRewardGift, TextView tvCoinRewardUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarCoinReward = avatarCoinReward;
    this.layoutCoinReward = layoutCoinReward;
    this.svgaCoinReward = svgaCoinReward;
    this.tvCoinRewardGift = tvCoinRewardGift;
    this.tvCoinRewardUserName = tvCoinRewardUserName;
  }

  @NonNull
  public static LiveCoinRewardAnnouncementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LiveCoinRewardAnnouncementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LiveCoinRewardAnnouncementBinding>inflateInternal(inflater, R.layout.layout_live_coin_reward_announcement, root, attachToRoot, component);
  }

  @NonNull
  public static LiveCoinRewardAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveCoinRewardAnnouncementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LiveCoinRewardAnnouncementBinding>inflateInternal(inflater, R.layout.layout_live_coin_reward_announcement, null, false, component);
  }

  public static LiveCoinRewardAnnouncementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveCoinRewardAnnouncementBinding bind(@NonNull View view, @Nullable Object component) {
    return (LiveCoinRewardAnnouncementBinding)bind(component, view, R.layout.layout_live_coin_reward_announcement);
  }
}
