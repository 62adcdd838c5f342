/*
 * Concrete binding for a layout whose ConstraintLayout root holds a toolbar ConstraintLayout with
 * an ImageView and two TextViews, plus a PhotoCropView and a mask ImageView. mapBindings fills a
 * seven-slot array from sViewsWithIds, and the private constructor casts the slots into the base
 * fields in base-parameter order. mDirtyFlags is the only state, accessed under the object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.km.core.R;
import com.km.core.photopicker.PhotoCropView;

public class PhotoCropBinding extends AbstractPhotoCropBinding {

  /**
   * No included sub-layouts, so null is passed on.
   */
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  /**
   * Snake-case ids photo_crop_view and iv_mask fill slots 5 and 6, which become photoCropView and
   * ivMask.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolBar, 1);
    sViewsWithIds.put(R.id.ivBack, 2);
    sViewsWithIds.put(R.id.tvTittle, 3);
    sViewsWithIds.put(R.id.save, 4);
    sViewsWithIds.put(R.id.photo_crop_view, 5);
    sViewsWithIds.put(R.id.iv_mask, 6);
  }

  @NonNull
  private final ConstraintLayout mRootView;

  /**
   * All bits set, so the binding is pending from the start.
   */
  private long mDirtyFlags = -1L;

  public PhotoCropBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: root plus six mapped ids, the highest at index 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Nothing is kept; any id returns true.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed with 0 local fields, so no change triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Execution just clears the flag, since nothing is evaluated.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True while the flag is -1L or 0x1, false once cleared to 0.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Set under the lock before the rebind is requested.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  private PhotoCropBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
                           @NonNull Object[] bindings) {
    // The ImageView slots 2 and 6 become ivBack and ivMask, and the TextView slots 4 and 3 become
    // save and tvTittle. Only these indexes keep same-typed views apart.
    super(bindingComponent, root, 0
    , (ImageView) bindings[2]
    , (ImageView) bindings[6]
    , (PhotoCropView) bindings[5]
    , (TextView) bindings[4]
    , (ConstraintLayout) bindings[1]
    , (TextView) bindings[3]
    );
    this.mRootView = (ConstraintLayout) bindings[0];
    this.mRootView.setTag(null);
    // Records the binding on its root view for lookup from that view.
    setRootTag(root);
    // Replaces -1L with 0x1 and requests the first rebind.
    invalidateAll();
  }

}
