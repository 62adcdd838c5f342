/*
 * Concrete binding for a layout with a ConstraintLayout root holding a toolbar ConstraintLayout,
 * an ImageView, two TextViews and an EditText. It extends InputBinding and passes those views to
 * its constructor. mapBindings fills a six-slot array from sViewsWithIds, and the private
 * constructor casts each slot. mDirtyFlags is the only state here, guarded by the object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.km.core.R;

public class ToolbarEditTextBinding extends InputBinding {

  /**
   * The layout has no included sub-layouts, so this stays null.
   */
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  /**
   * Slot per id: toolBar 1, ivBack 2, tvTitle 3, tvConfirm 4, editText 5, with 0 left for the
   * root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolBar, 1);
    sViewsWithIds.put(R.id.ivBack, 2);
    sViewsWithIds.put(R.id.tvTitle, 3);
    sViewsWithIds.put(R.id.tvConfirm, 4);
    sViewsWithIds.put(R.id.editText, 5);
  }

  @NonNull
  private final ConstraintLayout mRootView;

  /**
   * -1L makes the binding pending until its first execution.
   */
  private long mDirtyFlags = -1L;

  public ToolbarEditTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root
  ) {
    // Six slots: the root and five mapped ids, the highest at index 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Stores nothing and returns true for every id.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With 0 local fields nothing is observed, so this never schedules a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No expressions exist, so execution only clears the flag.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero flag, initial or set by invalidateAll, reports pending work.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Flag set under the lock before requesting the rebind.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  private ToolbarEditTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
                                 @NonNull Object[] bindings) {
    // Arguments go in the order InputBinding's constructor takes them: EditText slot 5 first, then
    // slots 2 and 1. The TextView slots come last, 4 before 3, so tvConfirm precedes tvTitle.
    super(bindingComponent, root, 0
    , (EditText) bindings[5]
    , (ImageView) bindings[2]
    , (ConstraintLayout) bindings[1]
    , (TextView) bindings[4]
    , (TextView) bindings[3]
    );
    this.mRootView = (ConstraintLayout) bindings[0];
    this.mRootView.setTag(null);
    // Lets the binding be found from its root view.
    setRootTag(root);
    // Changes -1L to 0x1 and schedules the first rebind.
    invalidateAll();
  }

}
