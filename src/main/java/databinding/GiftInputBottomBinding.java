package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;

public abstract class GiftInputBottomBinding extends ViewDataBinding {
  @NonNull
  public final TextView coinCountTv;

  @NonNull
  public final ImageView countArrow;

  @NonNull
  public final TextView countInputBtn;

  @NonNull
  public final TextView giftCountTv;

  @NonNull
  public final TextView headBalanceTv;

  @NonNull
  public final FrameLayout sendContainer;

  @NonNull
  public final TextView sendGiftTv;

  @NonNull
  public final TextView shellCountTv;

  @Bindable
  protected boolean mPopupShowing;

  protected GiftInputBottomBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView coinCountTv, ImageView countArrow, TextView countInputBtn, TextView giftCountTv, TextView headBalanceTv, FrameLayout sendContainer, TextView sendGiftTv, TextView shellCountTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coinCountTv = coinCountTv;
    this.countArrow = countArrow;
    this.countInputBtn = countInputBtn;
    this.giftCountTv = giftCountTv;
    this.headBalanceTv = headBalanceTv;
    this.sendContainer = sendContainer;
    this.sendGiftTv = sendGiftTv;
    this.shellCountTv = shellCountTv;
  }

  public abstract void setPopupShowing(boolean popupShowing);

  public boolean getPopupShowing() {
    return mPopupShowing;
  }

  @NonNull
  public static GiftInputBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static GiftInputBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<GiftInputBottomBinding>inflateInternal(inflater, R.layout.layout_send_gift_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static GiftInputBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GiftInputBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<GiftInputBottomBinding>inflateInternal(inflater, R.layout.layout_send_gift_bottom, null, false, component);
  }

  public static GiftInputBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GiftInputBottomBinding bind(@NonNull View view, @Nullable Object component) {
    return (GiftInputBottomBinding)bind(component, view, R.layout.layout_send_gift_bottom);
  }
}
