package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindings.BR;
import com.km.solrivo.R;

public class LayoutSendGiftBottomBinding extends GiftInputBottomBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.gift_input_head_coin_tv, 1);
    sViewsWithIds.put(R.id.countArrow, 2);
    sViewsWithIds.put(R.id.gift_input_head_next_iv, 3);
    sViewsWithIds.put(R.id.giftCountTv, 4);
    sViewsWithIds.put(R.id.gift_input_head_balance_tv, 5);
    sViewsWithIds.put(R.id.send_container, 6);
    sViewsWithIds.put(R.id.bottom_layout_send_gift_tv, 7);
    sViewsWithIds.put(R.id.vCoin, 8);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1;

  public LayoutSendGiftBottomBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private LayoutSendGiftBottomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (ImageView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (FrameLayout) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[8]);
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
    if (BR.popupShowing == variableId) {
      setPopupShowing((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPopupShowing(boolean popupShowing) {
    this.mPopupShowing = popupShowing;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.popupShowing);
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
    boolean popupShowing = mPopupShowing;

    if ((dirtyFlags & 0x3L) != 0) {
      this.countArrow.setRotation(popupShowing ? 180f : 0f);
    }
  }
}
