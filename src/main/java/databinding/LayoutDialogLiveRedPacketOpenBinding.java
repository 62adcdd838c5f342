package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import bindings.BR;
import com.km.solrivo.R;
import yj.LiveRedPacketOpenBinding;

public class LayoutDialogLiveRedPacketOpenBinding extends LiveRedPacketOpenBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.avatarView, 1);
    sViewsWithIds.put(R.id.packetBackground, 2);
    sViewsWithIds.put(R.id.senderText, 3);
    sViewsWithIds.put(R.id.detailText, 4);
    sViewsWithIds.put(R.id.giftImage, 5);
    sViewsWithIds.put(R.id.giftBackground, 6);
    sViewsWithIds.put(R.id.giftNameText, 7);
    sViewsWithIds.put(R.id.emptyText, 8);
    sViewsWithIds.put(R.id.lockIcon, 9);
    sViewsWithIds.put(R.id.receivedCountText, 10);
    sViewsWithIds.put(R.id.messageText, 11);
    sViewsWithIds.put(R.id.tipText, 12);
    sViewsWithIds.put(R.id.openButton, 13);
    sViewsWithIds.put(R.id.conditionText, 14);
    sViewsWithIds.put(R.id.fromText, 15);
    sViewsWithIds.put(R.id.recyclerView, 16);
    sViewsWithIds.put(R.id.cancel, 17);
    sViewsWithIds.put(R.id.inner_cancel, 18);
    sViewsWithIds.put(R.id.open, 19);
    sViewsWithIds.put(R.id.view_details, 20);
    sViewsWithIds.put(R.id.join_focus, 21);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1;

  public LayoutDialogLiveRedPacketOpenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }

  private LayoutDialogLiveRedPacketOpenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (View) bindings[17]
        , (TextView) bindings[14]
        , (TextView) bindings[4]
        , (TextView) bindings[8]
        , (TextView) bindings[15]
        , (View) bindings[6]
        , (ImageView) bindings[5]
        , (TextView) bindings[7]
        , (View) bindings[18]
        , (View) bindings[21]
        , (ImageView) bindings[9]
        , (TextView) bindings[11]
        , (View) bindings[19]
        , (TextView) bindings[13]
        , (View) bindings[2]
        , (TextView) bindings[10]
        , (RecyclerView) bindings[16]
        , (TextView) bindings[3]
        , (TextView) bindings[12]
        , (View) bindings[20]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x40L;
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
    if (BR.clickListener == variableId) {
      setClickListener((OnClickListener) variable);
    }
    else if (BR.showEmpty == variableId) {
      setShowEmpty((Boolean) variable);
    }
    else if (BR.showLoading == variableId) {
      setShowLoading((Boolean) variable);
    }
    else if (BR.showOpen == variableId) {
      setShowOpen((Boolean) variable);
    }
    else if (BR.showRedEnvelope == variableId) {
      setShowRedEnvelope((Boolean) variable);
    }
    else if (BR.showTitle == variableId) {
      setShowTitle((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable OnClickListener clickListener) {
    this.mClickListener = clickListener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  public void setShowEmpty(boolean showEmpty) {
    this.mShowEmpty = showEmpty;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.showEmpty);
    super.requestRebind();
  }

  @Override
  public void setShowLoading(boolean showLoading) {
    this.mShowLoading = showLoading;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.showLoading);
    super.requestRebind();
  }

  @Override
  public void setShowOpen(boolean showOpen) {
    this.mShowOpen = showOpen;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.showOpen);
    super.requestRebind();
  }

  @Override
  public void setShowRedEnvelope(boolean showRedEnvelope) {
    this.mShowRedEnvelope = showRedEnvelope;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.showRedEnvelope);
    super.requestRebind();
  }

  @Override
  public void setShowTitle(boolean showTitle) {
    this.mShowTitle = showTitle;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.showTitle);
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
    OnClickListener clickListener = mClickListener;
    boolean showEmpty = mShowEmpty;
    boolean showLoading = mShowLoading;
    boolean showOpen = mShowOpen;
    boolean showRedEnvelope = mShowRedEnvelope;
    boolean showTitle = mShowTitle;

    if ((dirtyFlags & 0x41L) != 0) {
      this.cancel.setOnClickListener(clickListener);
      this.innerCancel.setOnClickListener(clickListener);
      this.open.setOnClickListener(clickListener);
      this.viewDetails.setOnClickListener(clickListener);
      this.joinFocus.setOnClickListener(clickListener);
    }

    if ((dirtyFlags & 0x42L) != 0) {
      this.emptyText.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
    }

    if ((dirtyFlags & 0x44L) != 0) {
      this.packetBackground.setVisibility(showLoading ? View.VISIBLE : View.GONE);
    }

    if ((dirtyFlags & 0x48L) != 0) {
      this.openButton.setVisibility(showOpen ? View.VISIBLE : View.GONE);
    }

    if ((dirtyFlags & 0x50L) != 0) {
      this.recyclerView.setVisibility(showRedEnvelope ? View.VISIBLE : View.GONE);
      this.receivedCountText.setVisibility(showRedEnvelope ? View.VISIBLE : View.GONE);
    }

    if ((dirtyFlags & 0x60L) != 0) {
      this.senderText.setVisibility(showTitle ? View.VISIBLE : View.GONE);
      this.messageText.setVisibility(showTitle ? View.VISIBLE : View.GONE);
    }
  }
}
