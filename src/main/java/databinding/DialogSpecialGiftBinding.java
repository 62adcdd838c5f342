package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.km.core.view.WrapSVGAImageView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;

public abstract class DialogSpecialGiftBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSpecialGiftSvga;

  @NonNull
  public final ImageView ivSpecialGiftClose;

  @NonNull
  public final WrapSVGAImageView svgaSpecialGift;

  @NonNull
  public final TextView tvSpecialGiftDesc;

  @NonNull
  public final TextView tvSpecialGiftName;

  @NonNull
  public final TextView tvSpecialGiftPay;

  @NonNull
  public final TextView tvSpecialGiftPrice;

  @NonNull
  public final TextView tvSpecialGiftSvgaTitle;

  @NonNull
  public final TextView tvSpecialGiftTips;

  @NonNull
  public final TextView tvSpecialGiftTitle;

  protected DialogSpecialGiftBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clSpecialGiftSvga, ImageView ivSpecialGiftClose, WrapSVGAImageView svgaSpecialGift, TextView tvSpecialGiftDesc, TextView tvSpecialGiftName, TextView tvSpecialGiftPay, TextView tvSpecialGiftPrice, TextView tvSpecialGiftSvgaTitle, TextView tvSpecialGiftTips, TextView tvSpecialGiftTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clSpecialGiftSvga = clSpecialGiftSvga;
    this.ivSpecialGiftClose = ivSpecialGiftClose;
    this.svgaSpecialGift = svgaSpecialGift;
    this.tvSpecialGiftDesc = tvSpecialGiftDesc;
    this.tvSpecialGiftName = tvSpecialGiftName;
    this.tvSpecialGiftPay = tvSpecialGiftPay;
    this.tvSpecialGiftPrice = tvSpecialGiftPrice;
    this.tvSpecialGiftSvgaTitle = tvSpecialGiftSvgaTitle;
    this.tvSpecialGiftTips = tvSpecialGiftTips;
    this.tvSpecialGiftTitle = tvSpecialGiftTitle;
  }

  @NonNull
  public static DialogSpecialGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static DialogSpecialGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<DialogSpecialGiftBinding>inflateInternal(inflater, R.layout.dialog_special_gift, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSpecialGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSpecialGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogSpecialGiftBinding>inflateInternal(inflater, R.layout.dialog_special_gift, null, false, component);
  }

  public static DialogSpecialGiftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSpecialGiftBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogSpecialGiftBinding)bind(component, view, R.layout.dialog_special_gift);
  }
}
