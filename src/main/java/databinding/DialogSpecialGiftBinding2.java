package databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.km.core.view.WrapSVGAImageView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindings.BR;
import com.km.solrivo.R;

public class DialogSpecialGiftBinding2 extends DialogSpecialGiftBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvSpecialGiftSvgaTitle, 1);
    sViewsWithIds.put(R.id.clSpecialGiftSvga, 2);
    sViewsWithIds.put(R.id.tv_special_gift_pay, 3);
    sViewsWithIds.put(R.id.iv_special_gift_close, 4);
    sViewsWithIds.put(R.id.tvSpecialGiftName, 5);
    sViewsWithIds.put(R.id.tvSpecialGiftTitle, 6);
    sViewsWithIds.put(R.id.tvSpecialGiftPrice, 7);
    sViewsWithIds.put(R.id.tvSpecialGiftDesc, 8);
    sViewsWithIds.put(R.id.svgaSpecialGift, 9);
    sViewsWithIds.put(R.id.tvSpecialGiftTips, 10);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1;

  public DialogSpecialGiftBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private DialogSpecialGiftBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[2]
        , (ImageView) bindings[4]
        , (WrapSVGAImageView) bindings[9]
        , (TextView) bindings[8]
        , (TextView) bindings[5]
        , (TextView) bindings[3]
        , (TextView) bindings[7]
        , (TextView) bindings[1]
        , (TextView) bindings[10]
        , (TextView) bindings[6]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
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
    return variableSet;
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
  }
}
