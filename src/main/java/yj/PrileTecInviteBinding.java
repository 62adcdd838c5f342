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
import androidx.viewpager2.widget.ViewPager2;

import com.km.solrivo.R;

public abstract class PrileTecInviteBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAccept;

  @NonNull
  public final TextView btnClear;

  @NonNull
  public final Group groupNormal;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPre;

  @NonNull
  public final LinearLayout lyInviters;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView tvEmptyReceive;

  @NonNull
  public final TextView tvInviteNum;

  @NonNull
  public final TextView tvReject;

  @Bindable
  protected OnClickListener mClickListener;

  protected PrileTecInviteBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnAccept, TextView btnClear, Group groupNormal, ImageView ivClose, ImageView ivNext, ImageView ivPre, LinearLayout lyInviters, ViewPager2 pager, TextView tvEmptyReceive, TextView tvInviteNum, TextView tvReject) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccept = btnAccept;
    this.btnClear = btnClear;
    this.groupNormal = groupNormal;
    this.ivClose = ivClose;
    this.ivNext = ivNext;
    this.ivPre = ivPre;
    this.lyInviters = lyInviters;
    this.pager = pager;
    this.tvEmptyReceive = tvEmptyReceive;
    this.tvInviteNum = tvInviteNum;
    this.tvReject = tvReject;
  }

  public abstract void setClickListener(@Nullable OnClickListener clickListener);

  @Nullable
  public OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static PrileTecInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static PrileTecInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<PrileTecInviteBinding>inflateInternal(inflater, R.layout.fr_live_pk_receive, root, attachToRoot, component);
  }

  @NonNull
  public static PrileTecInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrileTecInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PrileTecInviteBinding>inflateInternal(inflater, R.layout.fr_live_pk_receive, null, false, component);
  }

  public static PrileTecInviteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrileTecInviteBinding bind(@NonNull View view, @Nullable Object component) {
    return (PrileTecInviteBinding)bind(component, view, R.layout.fr_live_pk_receive);
  }
}
