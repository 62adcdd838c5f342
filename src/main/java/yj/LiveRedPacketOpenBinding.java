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
import androidx.recyclerview.widget.RecyclerView;

import com.km.solrivo.R;

public abstract class LiveRedPacketOpenBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final View cancel;

  @NonNull
  public final TextView conditionText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView fromText;

  @NonNull
  public final View giftBackground;

  @NonNull
  public final ImageView giftImage;

  @NonNull
  public final TextView giftNameText;

  @NonNull
  public final View innerCancel;

  @NonNull
  public final View joinFocus;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final View open;

  @NonNull
  public final TextView openButton;

  @NonNull
  public final View packetBackground;

  @NonNull
  public final TextView receivedCountText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView senderText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final View viewDetails;

  @Bindable
  protected OnClickListener mClickListener;

  @Bindable
  protected boolean mShowEmpty;

  @Bindable
  protected boolean mShowLoading;

  @Bindable
  protected boolean mShowOpen;

  @Bindable
  protected boolean mShowRedEnvelope;

  @Bindable
  protected boolean mShowTitle;

  protected LiveRedPacketOpenBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView avatarView, View cancel, TextView conditionText, TextView detailText, TextView emptyText, TextView fromText, View giftBackground, ImageView giftImage, TextView giftNameText, View innerCancel, View joinFocus, ImageView lockIcon, TextView messageText, View open, TextView openButton, View packetBackground, TextView receivedCountText, RecyclerView recyclerView, TextView senderText, TextView tipText, View viewDetails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.cancel = cancel;
    this.conditionText = conditionText;
    this.detailText = detailText;
    this.emptyText = emptyText;
    this.fromText = fromText;
    this.giftBackground = giftBackground;
    this.giftImage = giftImage;
    this.giftNameText = giftNameText;
    this.innerCancel = innerCancel;
    this.joinFocus = joinFocus;
    this.lockIcon = lockIcon;
    this.messageText = messageText;
    this.open = open;
    this.openButton = openButton;
    this.packetBackground = packetBackground;
    this.receivedCountText = receivedCountText;
    this.recyclerView = recyclerView;
    this.senderText = senderText;
    this.tipText = tipText;
    this.viewDetails = viewDetails;
  }

  public abstract void setClickListener(@Nullable OnClickListener clickListener);

  @Nullable
  public OnClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setShowEmpty(boolean showEmpty);

  public boolean getShowEmpty() {
    return mShowEmpty;
  }

  public abstract void setShowLoading(boolean showLoading);

  public boolean getShowLoading() {
    return mShowLoading;
  }

  public abstract void setShowOpen(boolean showOpen);

  public boolean getShowOpen() {
    return mShowOpen;
  }

  public abstract void setShowRedEnvelope(boolean showRedEnvelope);

  public boolean getShowRedEnvelope() {
    return mShowRedEnvelope;
  }

  public abstract void setShowTitle(boolean showTitle);

  public boolean getShowTitle() {
    return mShowTitle;
  }

  @NonNull
  public static LiveRedPacketOpenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LiveRedPacketOpenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LiveRedPacketOpenBinding>inflateInternal(inflater, R.layout.layout_dialog_live_red_packet_open, root, attachToRoot, component);
  }

  @NonNull
  public static LiveRedPacketOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveRedPacketOpenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LiveRedPacketOpenBinding>inflateInternal(inflater, R.layout.layout_dialog_live_red_packet_open, null, false, component);
  }

  public static LiveRedPacketOpenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveRedPacketOpenBinding bind(@NonNull View view, @Nullable Object component) {
    return (LiveRedPacketOpenBinding)bind(component, view, R.layout.layout_dialog_live_red_packet_open);
  }
}
