/*
 * Binds a layout of a ConstraintLayout root and one RecyclerView. mapBindings fills a 2-slot
 * array, slot 0 with the root and slot 1 with the view whose id is recycler. The constructor
 * passes slot 1 up and keeps slot 0. The only state is a pending-rebind flag, which invalidateAll
 * sets to 1, executeBindings clears and hasPendingBindings reads.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.tim.R;

public class RecyclerBinding extends RecyclerBaseBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  private final ConstraintLayout mboundView0;
  private long mDirtyFlags;

  public RecyclerBinding(DataBindingComponent fc, View view) {
    // The count of 2 covers the root at 0 and the single table entry at 1.
    this(fc, view, mapBindings(fc, view, 2, sIncludes, sViewsWithIds));
  }

  private RecyclerBinding(DataBindingComponent fc, View view, Object[] data) {
    super(fc, view, 0, (RecyclerView) data[1]);
    this.mDirtyFlags = -1L;
    this.mboundView0 = (ConstraintLayout) data[0];
    this.mboundView0.setTag(null);
    setRootTag(view);
    // Leaves the flag at 1 and schedules the first rebind.
    invalidateAll();
  }


  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0L;
    }
  }


  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }


  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }


  @Override
  public boolean setVariable(int variableId, Object value) {
    // Keeps no value and returns true for any id.
    boolean handled = true;
    return handled;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  static {
    ViewDataBinding.IncludedLayouts includes = null;
    sIncludes = includes;
    // View ids mapped to their slot in the bound views array.
    SparseIntArray viewsWithIds = new SparseIntArray();
    int id = R.id.recycler;
    viewsWithIds.put(id, 1);
    sViewsWithIds = viewsWithIds;
  }
}
