package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import bindings.BR;
import com.km.core.view.EmptyView;
import com.km.solrivo.R;
import yj.IncludeCherishHasNotSettledBinding;

public class FragmentDialogLiveCherishBinding extends yj.FragmentDialogLiveCherishBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(14);
    sIncludes.setIncludes(0,
        new String[] {"include_layout_cherish_basic_info", "include_layout_cherish_has_settled", "include_layout_cherish_has_not_settled"},
        new int[] {1, 2, 4},
        new int[] {R.layout.include_layout_cherish_basic_info, R.layout.include_layout_cherish_has_settled, R.layout.include_layout_cherish_has_not_settled});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.noDataCherishError, 3);
    sViewsWithIds.put(R.id.hp_cherish_fans, 5);
    sViewsWithIds.put(R.id.head_cherish, 6);
    sViewsWithIds.put(R.id.lyJoin, 7);
    sViewsWithIds.put(R.id.tv_cherish_edit, 8);
    sViewsWithIds.put(R.id.iv_cherish_help, 9);
    sViewsWithIds.put(R.id.iv_cherish_host_help, 10);
    sViewsWithIds.put(R.id.tv_cherish_super_group_list, 11);
    sViewsWithIds.put(R.id.iv_cherish_super_group, 12);
    sViewsWithIds.put(R.id.iv_cherish_fans_setting, 13);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1;

  public FragmentDialogLiveCherishBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private FragmentDialogLiveCherishBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[6]
        , (View) bindings[5]
        , (IncludeLayoutCherishBasicInfoBinding) bindings[1]
        , (IncludeCherishHasNotSettledBinding) bindings[4]
        , (IncludeLayoutCherishHasSettledBinding) bindings[2]
        , (ImageView) bindings[13]
        , (ImageView) bindings[9]
        , (ImageView) bindings[10]
        , (ImageView) bindings[12]
        , (ConstraintLayout) bindings[7]
        , (EmptyView) bindings[3]
        , (TextView) bindings[8]
        , (TextView) bindings[11]);
    setContainedBinding(this.includeCherishGroup);
    setContainedBinding(this.includeCherishHasSettled);
    setContainedBinding(this.includeCherishHasNotSettled);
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
    includeCherishGroup.invalidateAll();
    includeCherishHasSettled.invalidateAll();
    includeCherishHasNotSettled.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (includeCherishGroup.hasPendingBindings()) {
      return true;
    }
    if (includeCherishHasSettled.hasPendingBindings()) {
      return true;
    }
    if (includeCherishHasNotSettled.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    includeCherishGroup.setLifecycleOwner(lifecycleOwner);
    includeCherishHasSettled.setLifecycleOwner(lifecycleOwner);
    includeCherishHasNotSettled.setLifecycleOwner(lifecycleOwner);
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
    executeBindingsOn(includeCherishGroup);
    executeBindingsOn(includeCherishHasSettled);
    executeBindingsOn(includeCherishHasNotSettled);
  }
}
