/*
 * Concrete binding for a layout whose root is a LinearLayout holding a toolbar view and a
 * CropImageView. mapBindings fills a three-slot array from sViewsWithIds, and the private
 * constructor casts those slots into the base fields. mDirtyFlags alone tracks whether a rebind is
 * pending, and every read or write of it takes the object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.km.core.R;
import com.km.core.group.photopicker.views.CropImageView;

public class CropImageBinding extends AbstractCropImageBinding {

  /**
   * The layout includes no sub-layouts, so null is handed to mapBindings.
   */
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  /**
   * The snake-case id tool_bar fills slot 1, which ends up in the toolBar field; ivCrop fills slot
   * 2.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tool_bar, 1);
    sViewsWithIds.put(R.id.ivCrop, 2);
  }

  @NonNull
  private final LinearLayout mRootView;

  /**
   * All bits set at start, so hasPendingBindings returns true before the first execution.
   */
  private long mDirtyFlags = -1L;

  public CropImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots cover the root at 0 and the two mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variable is kept; the result is true for every id.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only clears the flag, since there is nothing to evaluate.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Example: -1L or 0x1 gives true; 0 after executeBindings gives false.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Marks a pending bind under the lock, then asks for the rebind.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed with a local field count of 0, so this never asks for a rebind.
    return false;
  }

  private CropImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
                           @NonNull Object[] bindings) {
    // The toolbar slot is cast only to View, so any widget type at tool_bar is accepted, while
    // slot 2 must be a CropImageView or the cast throws.
    super(bindingComponent, root, 0
    , (CropImageView) bindings[2]
    , (View) bindings[1]
    );
    this.mRootView = (LinearLayout) bindings[0];
    this.mRootView.setTag(null);
    // Lets the binding be found from its root view.
    setRootTag(root);
    // Turns the initial -1L into 0x1 and requests the first rebind.
    invalidateAll();
  }

}
