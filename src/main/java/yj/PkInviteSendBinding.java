package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.solrivo.R;
import com.quavovo.solrivo.widgets.views.guide.GuidePopView;

public abstract class PkInviteSendBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnClose;

  @NonNull
  public final Group groupHadReceive;

  @NonNull
  public final Group groupInviting;

  @NonNull
  public final Group groupNormal;

  @NonNull
  public final ImageView ivMe;

  @NonNull
  public final ImageView ivOther;

  @NonNull
  public final ImageView ivUser1;

  @NonNull
  public final ImageView ivUser2;

  @NonNull
  public final ImageView ivUser3;

  @NonNull
  public final GuidePopView loadingView;

  @NonNull
  public final LinearLayout lyInvite;

  @NonNull
  public final LinearLayout lyReceive;

  @NonNull
  public final RecyclerView rvInvite;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvEmptyInvite;

  @NonNull
  public final TextView tvEmptyReceive;

  @NonNull
  public final TextView tvInviteCount;

  @NonNull
  public final TextView tvInviteNum;

  @NonNull
  public final TextView tvSendInvite;

  @Bindable
  protected OnClickListener mClickListener;

  protected PkInviteSendBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnClose, Group groupHadReceive, Group groupInviting, Group groupNormal, ImageView ivMe, ImageView ivOther, ImageView ivUser1, ImageView ivUser2, ImageView ivUser3, GuidePopView loadingView, LinearLayout lyInvite, LinearLayout lyReceive, RecyclerView rvInvite, TextView tvCountdown, TextView tvEmptyInvite, TextView tvEmptyReceive, TextView tvInviteCount, TextView tvInviteNum, TextView tvSendInvite) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.groupHadReceive = groupHadReceive;
    this.groupInviting = groupInviting;
    this.groupNormal = groupNormal;
    this.ivMe = ivMe;
    this.ivOther = ivOther;
    this.ivUser1 = ivUser1;
    this.ivUser2 = ivUser2;
    this.ivUser3 = ivUser3;
    this.loadingView = loadingView;
    this.lyInvite = lyInvite;
    this.lyReceive = lyReceive;
    this.rvInvite = rvInvite;
    this.tvCountdown = tvCountdown;
    this.tvEmptyInvite = tvEmptyInvite;
    this.tvEmptyReceive = tvEmptyReceive;
    this.tvInviteCount = tvInviteCount;
    this.tvInviteNum = tvInviteNum;
    this.tvSendInvite = tvSendInvite;
  }

  public abstract void setClickListener(@Nullable OnClickListener clickListener);

  @Nullable
  public OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static PkInviteSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static PkInviteSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<PkInviteSendBinding>inflateInternal(inflater, R.layout.fr_live_pk_send, root, attachToRoot, component);
  }

  @NonNull
  public static PkInviteSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PkInviteSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PkInviteSendBinding>inflateInternal(inflater, R.layout.fr_live_pk_send, null, false, component);
  }

  public static PkInviteSendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PkInviteSendBinding bind(@NonNull View view, @Nullable Object component) {
    return (PkInviteSendBinding)bind(component, view, R.layout.fr_live_pk_send);
  }
}
