package pkbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;

public abstract class DialogPkPunishBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final ImageView ivFace1;

  @NonNull
  public final ImageView ivFace2;

  @NonNull
  public final ImageView ivFace3;

  @NonNull
  public final ImageView ivFace4;

  @NonNull
  public final ImageView ivMask1;

  @NonNull
  public final ImageView ivMask2;

  @NonNull
  public final ImageView ivMask3;

  @NonNull
  public final ImageView ivMask4;

  @NonNull
  public final LinearLayout layoutPunish1;

  @NonNull
  public final LinearLayout layoutPunish2;

  @NonNull
  public final LinearLayout layoutPunish3;

  @NonNull
  public final LinearLayout layoutPunish4;

  @NonNull
  public final TextView tvPunish1;

  @NonNull
  public final TextView tvPunish2;

  @NonNull
  public final TextView tvPunish3;

  @NonNull
  public final TextView tvPunish4;

  @Bindable
  protected OnClickListener mClickListener;

  protected DialogPkPunishBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnConfirm, TextView btnSkip, ImageView ivFace1, ImageView ivFace2, ImageView ivFace3, ImageView ivFace4, ImageView ivMask1, ImageView ivMask2, ImageView ivMask3, ImageView ivMask4, LinearLayout layoutPunish1, LinearLayout layoutPunish2, LinearLayout layoutPunish3, LinearLayout layoutPunish4, TextView tvPunish1, TextView tvPunish2, TextView tvPunish3, TextView tvPunish4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.btnSkip = btnSkip;
    this.ivFace1 = ivFace1;
    this.ivFace2 = ivFace2;
    this.ivFace3 = ivFace3;
    this.ivFace4 = ivFace4;
    this.ivMask1 = ivMask1;
    this.ivMask2 = ivMask2;
    this.ivMask3 = ivMask3;
    this.ivMask4 = ivMask4;
    this.layoutPunish1 = layoutPunish1;
    this.layoutPunish2 = layoutPunish2;
    this.layoutPunish3 = layoutPunish3;
    this.layoutPunish4 = layoutPunish4;
    this.tvPunish1 = tvPunish1;
    this.tvPunish2 = tvPunish2;
    this.tvPunish3 = tvPunish3;
    this.tvPunish4 = tvPunish4;
  }

  public abstract void setClickListener(@Nullable OnClickListener clickListener);

  @Nullable
  public OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static DialogPkPunishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static DialogPkPunishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<DialogPkPunishBinding>inflateInternal(inflater, R.layout.fr_mvp_punish, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPkPunishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPkPunishBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogPkPunishBinding>inflateInternal(inflater, R.layout.fr_mvp_punish, null, false, component);
  }

  public static DialogPkPunishBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPkPunishBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogPkPunishBinding)bind(component, view, R.layout.fr_mvp_punish);
  }
}
