package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;

public abstract class PrileTecInviteNoticeDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvAccept;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvReject;

  @Bindable
  protected OnClickListener mClickListener;

  protected PrileTecInviteNoticeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivAvatar, TextView tvAccept, TextView tvCountdown, TextView tvNick, TextView tvReject) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.tvAccept = tvAccept;
    this.tvCountdown = tvCountdown;
    this.tvNick = tvNick;
    this.tvReject = tvReject;
  }

  public abstract void setClickListener(@Nullable OnClickListener clickListener);

  @Nullable
  public OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static PrileTecInviteNoticeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static PrileTecInviteNoticeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<PrileTecInviteNoticeDialogBinding>inflateInternal(inflater, R.layout.fr_pk_invite_notice, root, attachToRoot, component);
  }

  @NonNull
  public static PrileTecInviteNoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrileTecInviteNoticeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PrileTecInviteNoticeDialogBinding>inflateInternal(inflater, R.layout.fr_pk_invite_notice, null, false, component);
  }

  public static PrileTecInviteNoticeDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrileTecInviteNoticeDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (PrileTecInviteNoticeDialogBinding)bind(component, view, R.layout.fr_pk_invite_notice);
  }
}
