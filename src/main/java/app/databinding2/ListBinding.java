/*
 * Binds a list layout whose root is the swipe-refresh layout itself. mapBindings walks the
 * inflated tree into a 4-slot array using the static id table, and the private constructor casts
 * the slots into the superclass fields. Nothing beyond views is bound, so mDirtyFlags only records
 * a pending rebind: invalidateAll sets it to 1 and calls requestRebind, executeBindings resets it
 * to 0 and hasPendingBindings reports it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.EmptyView;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.core.view.LoadingDialogView;
import com.km.tim.R;

public class ListBinding extends ListBaseBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags;

  public ListBinding(DataBindingComponent fc, View view) {
    this(fc, view, mapBindings(fc, view, 4, sIncludes, sViewsWithIds));
  }

  private ListBinding(DataBindingComponent fc, View view, Object[] data) {
    // Slot 0 is the root and lands in refreshLayout, so there is no separate root field. Slots 1
    // to 3 come from the table below; for example, mLoadingDialogView at 3 becomes loadingView.
    super(fc, view, 0, (HSingSwipeRefreshLayout) data[0], (LoadingDialogView) data[3],
          (EmptyView) data[1], (RecyclerView) data[2]);
    // Transient; invalidateAll below leaves it at 1.
    this.mDirtyFlags = -1L;
    // The refresh layout is the root view of this layout.
    this.refreshLayout.setTag(null);
    setRootTag(view);
    invalidateAll();
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields: nothing to rebind.
    return false;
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


  static {
    ViewDataBinding.IncludedLayouts includes = null;
    sIncludes = includes;
    // View ids mapped to their slot in the bound views array.
    SparseIntArray viewsWithIds = new SparseIntArray();
    int id = R.id.mNoDataView2;
    viewsWithIds.put(id, 1);
    id = R.id.mRecyclerView;
    viewsWithIds.put(id, 2);
    id = R.id.mLoadingDialogView;
    viewsWithIds.put(id, 3);
    sViewsWithIds = viewsWithIds;
  }
}
