package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import bindings.BR;
import com.km.solrivo.R;
import yj.RoomOpenRedEnvelopeBinding;

public class LayoutFragmentRoomOpenRedEnvelopeBinding extends RoomOpenRedEnvelopeBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.receivedCountText, 1);
    sViewsWithIds.put(R.id.envelopeContainer, 2);
    sViewsWithIds.put(R.id.senderText, 3);
    sViewsWithIds.put(R.id.senderAvatar, 4);
    sViewsWithIds.put(R.id.receiverRecycler, 5);
    sViewsWithIds.put(R.id.receiveBackground, 6);
    sViewsWithIds.put(R.id.receiveText, 7);
    sViewsWithIds.put(R.id.openCostText, 8);
    sViewsWithIds.put(R.id.cancelView, 9);
    sViewsWithIds.put(R.id.ownerReceiveText, 10);
    sViewsWithIds.put(R.id.errorMessageText, 11);
    sViewsWithIds.put(R.id.viewDetailsText, 12);
    sViewsWithIds.put(R.id.innerLayout, 13);
    sViewsWithIds.put(R.id.innerSenderText, 14);
    sViewsWithIds.put(R.id.giftImage, 15);
    sViewsWithIds.put(R.id.giftCountText, 16);
    sViewsWithIds.put(R.id.walletTipText, 17);
    sViewsWithIds.put(R.id.resultMessageText, 18);
    sViewsWithIds.put(R.id.resultPlaceholder, 19);
    sViewsWithIds.put(R.id.cancel, 20);
    sViewsWithIds.put(R.id.inner_cancel, 21);
    sViewsWithIds.put(R.id.receive_paid_bg, 22);
    sViewsWithIds.put(R.id.receive_hongbao, 23);
    sViewsWithIds.put(R.id.paid, 24);
    sViewsWithIds.put(R.id.open, 25);
    sViewsWithIds.put(R.id.view_details, 26);
    sViewsWithIds.put(R.id.gold_beans_tasks, 27);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1;

  public LayoutFragmentRoomOpenRedEnvelopeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
  }

  private LayoutFragmentRoomOpenRedEnvelopeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[20]
        , (View) bindings[9]
        , (FrameLayout) bindings[2]
        , (TextView) bindings[11]
        , (TextView) bindings[16]
        , (ImageView) bindings[15]
        , (View) bindings[27]
        , (View) bindings[21]
        , (ConstraintLayout) bindings[13]
        , (TextView) bindings[14]
        , (View) bindings[25]
        , (TextView) bindings[8]
        , (TextView) bindings[10]
        , (View) bindings[24]
        , (View) bindings[6]
        , (View) bindings[23]
        , (View) bindings[22]
        , (TextView) bindings[7]
        , (TextView) bindings[1]
        , (RecyclerView) bindings[5]
        , (TextView) bindings[18]
        , (View) bindings[19]
        , (ImageView) bindings[4]
        , (TextView) bindings[3]
        , (View) bindings[26]
        , (TextView) bindings[12]
        , (TextView) bindings[17]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.clickHandler == variableId) {
      setClickHandler((OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickHandler(@Nullable OnClickListener clickHandler) {
    this.mClickHandler = clickHandler;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickHandler);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    OnClickListener clickHandler = mClickHandler;

    if ((dirtyFlags & 0x3L) != 0) {
      this.cancel.setOnClickListener(clickHandler);
      this.innerCancel.setOnClickListener(clickHandler);
      this.receivePaidBg.setOnClickListener(clickHandler);
      this.receiveHongbao.setOnClickListener(clickHandler);
      this.paid.setOnClickListener(clickHandler);
      this.open.setOnClickListener(clickHandler);
      this.viewDetails.setOnClickListener(clickHandler);
      this.goldBeansTasks.setOnClickListener(clickHandler);
    }
  }
}
