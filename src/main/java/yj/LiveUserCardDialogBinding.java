package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.core.view.MedalLayout;
import com.km.core.view.PortraitView;
import com.km.core.view.WrapSVGAImageView;
import com.km.solrivo.R;
import com.quavovo.solrivo.model.LRoomUserInfo;
import com.quavovo.solrivo.widgets.views.NickLayout;
import com.quavovo.solrivo.widgets.views.UidView;

public abstract class LiveUserCardDialogBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final WrapSVGAImageView cardBg;

  @NonNull
  public final View contentRlayout;

  @NonNull
  public final ImageView ivCardDecor;

  @NonNull
  public final TextView ivUserSpaceChat;

  @NonNull
  public final PortraitView kroomCardAvatarRiv;

  @NonNull
  public final TextView kroomCardManagerTv;

  @NonNull
  public final NickLayout nickLayout;

  @NonNull
  public final RelativeLayout rlFocus;

  @NonNull
  public final View totalRlayout;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvDetailLabel;

  @NonNull
  public final TextView tvFocus;

  @NonNull
  public final TextView tvGiftCount;

  @NonNull
  public final TextView tvGiftLabel;

  @NonNull
  public final TextView tvShellCount;

  @NonNull
  public final TextView tvShellLabel;

  @NonNull
  public final UidView uidView;

  @NonNull
  public final MedalLayout userTagView;

  @Bindable
  protected OnClickListener mHandler;

  @Bindable
  protected LRoomUserInfo mUserInfo;

  protected LiveUserCardDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout actionLayout, WrapSVGAImageView cardBg, View contentRlayout, ImageView ivCardDecor, TextView ivUserSpaceChat, PortraitView kroomCardAvatarRiv, TextView kroomCardManagerTv, NickLayout nickLayout, RelativeLayout rlFocus, View totalRlayout, TextView tvArea, TextView tvDetail, TextView tvDetailLabel, TextView tvFocus, TextView tvGiftCount, TextView tvGiftLabel, TextView tvShellCount, TextView tvShellLabel, UidView uidView, MedalLayout userTagView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionLayout = actionLayout;
    this.cardBg = cardBg;
    this.contentRlayout = contentRlayout;
    this.ivCardDecor = ivCardDecor;
    this.ivUserSpaceChat = ivUserSpaceChat;
    this.kroomCardAvatarRiv = kroomCardAvatarRiv;
    this.kroomCardManagerTv = kroomCardManagerTv;
    this.nickLayout = nickLayout;
    this.rlFocus = rlFocus;
    this.totalRlayout = totalRlayout;
    this.tvArea = tvArea;
    this.tvDetail = tvDetail;
    this.tvDetailLabel = tvDetailLabel;
    this.tvFocus = tvFocus;
    this.tvGiftCount = tvGiftCount;
    this.tvGiftLabel = tvGiftLabel;
    this.tvShellCount = tvShellCount;
    this.tvShellLabel = tvShellLabel;
    this.uidView = uidView;
    this.userTagView = userTagView;
  }

  public abstract void setHandler(@Nullable OnClickListener handler);

  @Nullable
  public OnClickListener getHandler() {
    return mHandler;
  }

  public abstract void setUserInfo(@Nullable LRoomUserInfo userInfo);

  @Nullable
  public LRoomUserInfo getUserInfo() {
    return mUserInfo;
  }

  @NonNull
  public static LiveUserCardDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LiveUserCardDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LiveUserCardDialogBinding>inflateInternal(inflater, R.layout.layout_live_user_card_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static LiveUserCardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveUserCardDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LiveUserCardDialogBinding>inflateInternal(inflater, R.layout.layout_live_user_card_dialog, null, false, component);
  }

  public static LiveUserCardDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveUserCardDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (LiveUserCardDialogBinding)bind(component, view, R.layout.layout_live_user_card_dialog);
  }
}
