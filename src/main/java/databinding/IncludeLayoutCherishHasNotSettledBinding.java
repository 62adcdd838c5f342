package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import bindings.BR;
import com.km.core.view.HSingTextXView;
import com.km.solrivo.R;
import shadow.ShadowLayout;
import yj.IncludeCherishHasNotSettledBinding;

public class IncludeLayoutCherishHasNotSettledBinding extends IncludeCherishHasNotSettledBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.checkBox, 1);
    sViewsWithIds.put(R.id.cherishFunctionList, 2);
    sViewsWithIds.put(R.id.clCherishHasNotSettled, 3);
    sViewsWithIds.put(R.id.lyJoin, 4);
    sViewsWithIds.put(R.id.shadowLayout, 5);
    sViewsWithIds.put(R.id.tvAgreement, 6);
    sViewsWithIds.put(R.id.tvDiscount, 7);
    sViewsWithIds.put(R.id.tvFirstCoin, 8);
    sViewsWithIds.put(R.id.tvJoinCoins, 9);
    sViewsWithIds.put(R.id.tvJoinInFirstCoins, 10);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1;

  public IncludeLayoutCherishHasNotSettledBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private IncludeLayoutCherishHasNotSettledBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CheckBox) bindings[1]
        , (RecyclerView) bindings[2]
        , (ConstraintLayout) bindings[3]
        , (ConstraintLayout) bindings[4]
        , (ShadowLayout) bindings[5]
        , (TextView) bindings[6]
        , (HSingTextXView) bindings[7]
        , (HSingTextXView) bindings[8]
        , (HSingTextXView) bindings[9]
        , (TextView) bindings[10]);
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
