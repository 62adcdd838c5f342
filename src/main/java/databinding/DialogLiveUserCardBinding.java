package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.core.composewidget.user_widget.anchor_level.AnchorLevelView;
import com.km.core.composewidget.user_widget.guard_level.GuardLevelView;
import com.km.core.composewidget.user_widget.user_level.UserLevelTitleView;
import com.km.core.view.PortraitView;
import com.km.live.R;

public abstract class DialogLiveUserCardBinding extends ViewDataBinding {
  @NonNull
  public final AnchorLevelView anchorLevelView;

  @NonNull
  public final FrameLayout chatView;

  @NonNull
  public final FrameLayout focusView;

  @NonNull
  public final GuardLevelView guardLevelView;

  @NonNull
  public final PortraitView portraitView;

  @NonNull
  public final TextView tvFocus;

  @NonNull
  public final TextView tvManager;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvUserInfo;

  @NonNull
  public final UserLevelTitleView userLevelView;

  protected DialogLiveUserCardBinding(Object _bindingComponent, View _root, int _localFieldCount, AnchorLevelView anchorLevelView, FrameLayout chatView, FrameLayout focusView, GuardLevelView guardLevelView, PortraitView portraitView, TextView tvFocus, TextView tvManager, TextView tvNick, TextView tvUserInfo, UserLevelTitleView userLevelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anchorLevelView = anchorLevelView;
    this.chatView = chatView;
    this.focusView = focusView;
    this.guardLevelView = guardLevelView;
    this.portraitView = portraitView;
    this.tvFocus = tvFocus;
    this.tvManager = tvManager;
    this.tvNick = tvNick;
    this.tvUserInfo = tvUserInfo;
    this.userLevelView = userLevelView;
  }

  @NonNull
  public static DialogLiveUserCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static DialogLiveUserCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<DialogLiveUserCardBinding>inflateInternal(inflater, R.layout.dialog_live_user_card, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLiveUserCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLiveUserCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogLiveUserCardBinding>inflateInternal(inflater, R.layout.dialog_live_user_card, null, false, component);
  }

  public static DialogLiveUserCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLiveUserCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogLiveUserCardBinding)bind(component, view, R.layout.dialog_live_user_card);
  }
}
