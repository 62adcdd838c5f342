package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.solrivo.R;

public abstract class RoomOpenRedEnvelopeBinding extends ViewDataBinding {
  @NonNull
  public final View cancel;

  @NonNull
  public final View cancelView;

  @NonNull
  public final FrameLayout envelopeContainer;

  @NonNull
  public final TextView errorMessageText;

  @NonNull
  public final TextView giftCountText;

  @NonNull
  public final ImageView giftImage;

  @NonNull
  public final View goldBeansTasks;

  @NonNull
  public final View innerCancel;

  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final TextView innerSenderText;

  @NonNull
  public final View open;

  @NonNull
  public final TextView openCostText;

  @NonNull
  public final TextView ownerReceiveText;

  @NonNull
  public final View paid;

  @NonNull
  public final View receiveBackground;

  @NonNull
  public final View receiveHongbao;

  @NonNull
  public final View receivePaidBg;

  @NonNull
  public final TextView receiveText;

  @NonNull
  public final TextView receivedCountText;

  @NonNull
  public final RecyclerView receiverRecycler;

  @NonNull
  public final TextView resultMessageText;

  @NonNull
  public final View resultPlaceholder;

  @NonNull
  public final ImageView senderAvatar;

  @NonNull
  public final TextView senderText;

  @NonNull
  public final View viewDetails;

  @NonNull
  public final TextView viewDetailsText;

  @NonNull
  public final TextView walletTipText;

  @Bindable
  protected OnClickListener mClickHandler;

  protected RoomOpenRedEnvelopeBinding(Object _bindingComponent, View _root, int _localFieldCount, View cancel, View cancelView, FrameLayout envelopeContainer, TextView errorMessageText, TextView giftCountText, ImageView giftImage, View goldBeansTasks, View innerCancel, ConstraintLayout innerLayout, TextView innerSenderText, View open, TextView openCostText, TextView ownerReceiveText, View paid, View receiveBackground, View receiveHongbao, View receivePaidBg, TextView receiveText, TextView receivedCountText, RecyclerView receiverRecycler, TextView resultMessageText, View resultPlaceholder, ImageView senderAvatar, TextView senderText, View viewDetails, TextView viewDetailsText, TextView walletTipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.cancelView = cancelView;
    this.envelopeContainer = envelopeContainer;
    this.errorMessageText = errorMessageText;
    this.giftCountText = giftCountText;
    this.giftImage = giftImage;
    this.goldBeansTasks = goldBeansTasks;
    this.innerCancel = innerCancel;
    this.innerLayout = innerLayout;
    this.innerSenderText = innerSenderText;
    this.open = open;
    this.openCostText = openCostText;
    this.ownerReceiveText = ownerReceiveText;
    this.paid = paid;
    this.receiveBackground = receiveBackground;
    this.receiveHongbao = receiveHongbao;
    this.receivePaidBg = receivePaidBg;
    this.receiveText = receiveText;
    this.receivedCountText = receivedCountText;
    this.receiverRecycler = receiverRecycler;
    this.resultMessageText = resultMessageText;
    this.resultPlaceholder = resultPlaceholder;
    this.senderAvatar = senderAvatar;
    this.senderText = senderText;
    this.viewDetails = viewDetails;
    this.viewDetailsText = viewDetailsText;
    this.walletTipText = walletTipText;
  }

  public abstract void setClickHandler(@Nullable OnClickListener clickHandler);

  @Nullable
  public OnClickListener getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static RoomOpenRedEnvelopeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static RoomOpenRedEnvelopeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<RoomOpenRedEnvelopeBinding>inflateInternal(inflater, R.layout.layout_fragment_room_open_red_envelope, root, attachToRoot, component);
  }

  @NonNull
  public static RoomOpenRedEnvelopeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoomOpenRedEnvelopeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RoomOpenRedEnvelopeBinding>inflateInternal(inflater, R.layout.layout_fragment_room_open_red_envelope, null, false, component);
  }

  public static RoomOpenRedEnvelopeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RoomOpenRedEnvelopeBinding bind(@NonNull View view, @Nullable Object component) {
    return (RoomOpenRedEnvelopeBinding)bind(component, view, R.layout.layout_fragment_room_open_red_envelope);
  }
}
