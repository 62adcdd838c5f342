/*
 * Binds a list page that has a toolbar. mapBindings fills a 7-slot array from the inflated view
 * using the id table below, and the private constructor casts slots 1 to 6 into the superclass and
 * keeps slot 0 as the root. Nothing beyond views is bound, so mDirtyFlags only marks a pending
 * rebind: invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.EmptyView;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.core.view.LoadingDialogView;
import com.km.tim.R;

public class ToolbarListBinding extends ListPageBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  private final ConstraintLayout mboundView0;
  private long mDirtyFlags;

  public ToolbarListBinding(DataBindingComponent fc, View view) {
    this(fc, view, mapBindings(fc, view, 7, sIncludes, sViewsWithIds));
  }

  private ToolbarListBinding(DataBindingComponent fc, View view, Object[] data) {
    // Arguments go in the superclass parameter order: content (slot 4), emptyView (3), loadingView
    // (6), recycler (5), refreshLayout (2), and slot 1, the tool_bar view, last as a plain View,
    // so any view type there passes the cast.
    super(fc, view, 0, (ConstraintLayout) data[4], (EmptyView) data[3], (LoadingDialogView) data[6],
          (RecyclerView) data[5], (HSingSwipeRefreshLayout) data[2], (View) data[1]);
    this.mDirtyFlags = -1L;
    this.mboundView0 = (ConstraintLayout) data[0];
    this.mboundView0.setTag(null);
    setRootTag(view);
    // Leaves the flag at 1 and schedules a rebind, so hasPendingBindings is true until
    // executeBindings runs.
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
    // No included layouts, so only views of this layout fill the slots.
    ViewDataBinding.IncludedLayouts includes = null;
    sIncludes = includes;
    // View ids mapped to their slot in the bound views array.
    SparseIntArray viewsWithIds = new SparseIntArray();
    int id = R.id.tool_bar;
    viewsWithIds.put(id, 1);
    id = R.id.refreshLayout;
    viewsWithIds.put(id, 2);
    id = R.id.emptyView;
    viewsWithIds.put(id, 3);
    id = R.id.content;
    viewsWithIds.put(id, 4);
    id = R.id.recycler;
    viewsWithIds.put(id, 5);
    id = R.id.loadingView;
    viewsWithIds.put(id, 6);
    sViewsWithIds = viewsWithIds;
  }
}
