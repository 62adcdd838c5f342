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

import com.km.core.view.HSingTextXView;
import com.km.core.view.LoadingDialogView;
import com.km.core.view.RoundImageView1;
import com.km.live.R;

public abstract class ActivityLiveRoomSettingBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView1 cover;

  @NonNull
  public final TextView coverLabel;

  @NonNull
  public final ConstraintLayout itemAnchor;

  @NonNull
  public final View itemBlackBlock;

  @NonNull
  public final ConstraintLayout itemCover;

  @NonNull
  public final ConstraintLayout itemLabel;

  @NonNull
  public final View itemManager;

  @NonNull
  public final View itemPxSetting;

  @NonNull
  public final ConstraintLayout itemRoomId;

  @NonNull
  public final View itemStageAssist;

  @NonNull
  public final ConstraintLayout itemTopic;

  @NonNull
  public final RoundImageView1 ivAnchor;

  @NonNull
  public final ImageView ivLabelArrow;

  @NonNull
  public final ImageView ivTopicArrow;

  @NonNull
  public final LoadingDialogView loadingView;

  @NonNull
  public final View toolBar;

  @NonNull
  public final HSingTextXView tvLiveLabelTitle;

  @NonNull
  public final HSingTextXView tvLiveTopicTitle;

  @NonNull
  public final TextView tvPx;

  @NonNull
  public final HSingTextXView tvRoomId;

  @NonNull
  public final HSingTextXView tvRoomLabel;

  @NonNull
  public final HSingTextXView tvTopic;

  @Bindable
  protected OnClickListener mClickListener;

  protected ActivityLiveRoomSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundImageView1 cover, TextView coverLabel, ConstraintLayout itemAnchor, View itemBlackBlock, ConstraintLayout itemCover, ConstraintLayout itemLabel, View itemManager, View itemPxSetting, ConstraintLayout itemRoomId, View itemStageAssist, ConstraintLayout itemTopic, RoundImageView1 ivAnchor, ImageView ivLabelArrow, ImageView ivTopicArrow, LoadingDialogView loadingView, View toolBar, HSingTextXView tvLiveLabelTitle, HSingTextXView tvLiveTopicTitle, TextView tvPx, HSingTextXView tvRoomId, HSingTextXView tvRoomLabel, HSingTextXView tvTopic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cover = cover;
    this.coverLabel = coverLabel;
    this.itemAnchor = itemAnchor;
    this.itemBlackBlock = itemBlackBlock;
    this.itemCover = itemCover;
    this.itemLabel = itemLabel;
    this.itemManager = itemManager;
    this.itemPxSetting = itemPxSetting;
    this.itemRoomId = itemRoomId;
    this.itemStageAssist = itemStageAssist;
    this.itemTopic = itemTopic;
    this.ivAnchor = ivAnchor;
    this.ivLabelArrow = ivLabelArrow;
    this.ivTopicArrow = ivTopicArrow;
    this.loadingView = loadingView;
    this.toolBar = toolBar;
    this.tvLiveLabelTitle = tvLiveLabelTitle;
    this.tvLiveTopicTitle = tvLiveTopicTitle;
    this.tvPx = tvPx;
    this.tvRoomId = tvRoomId;
    this.tvRoomLabel = tvRoomLabel;
    this.tvTopic = tvTopic;
  }

  public abstract void setClickListener(@Nullable OnClickListener clickListener);

  @Nullable
  public OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ActivityLiveRoomSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ActivityLiveRoomSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLiveRoomSettingBinding>inflateInternal(inflater, R.layout.activity_live_room_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLiveRoomSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLiveRoomSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityLiveRoomSettingBinding>inflateInternal(inflater, R.layout.activity_live_room_setting, null, false, component);
  }

  public static ActivityLiveRoomSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLiveRoomSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLiveRoomSettingBinding)bind(component, view, R.layout.activity_live_room_setting);
  }
}
