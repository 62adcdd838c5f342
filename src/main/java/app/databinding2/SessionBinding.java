/*
 * Binds a session layout. mapBindings fills a 4-slot array from the inflated view using the id
 * table below, and the private constructor hands slots 1 to 3 to the superclass and keeps slot 0
 * as the root. With no variables or observable fields, the only state is mDirtyFlags, which marks
 * a pending rebind between invalidateAll and executeBindings.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.km.tim.R;

public class SessionBinding extends SessionBaseBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  private final ConstraintLayout mboundView0;
  private long mDirtyFlags;

  public SessionBinding(DataBindingComponent fc, View view) {
    this(fc, view, mapBindings(fc, view, 4, sIncludes, sViewsWithIds));
  }

  private SessionBinding(DataBindingComponent fc, View view, Object[] data) {
    // Slot 1 is the view with id content, passed as rootLayout, so rootLayout is a different view
    // from mboundView0 in slot 0.
    super(fc, view, 0, (ConstraintLayout) data[1], (ComposeView) data[2], (FrameLayout) data[3]);
    this.mDirtyFlags = -1L;
    this.mboundView0 = (ConstraintLayout) data[0];
    this.mboundView0.setTag(null);
    setRootTag(view);
    // Sets the flag to 1 and schedules a rebind, so hasPendingBindings returns true until
    // executeBindings runs.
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
    // No included layouts, so mapBindings fills slots only from views of this layout.
    ViewDataBinding.IncludedLayouts includes = null;
    sIncludes = includes;
    // View ids mapped to their slot in the bound views array.
    SparseIntArray viewsWithIds = new SparseIntArray();
    int id = R.id.content;
    viewsWithIds.put(id, 1);
    id = R.id.flash;
    viewsWithIds.put(id, 2);
    id = R.id.sessionList;
    viewsWithIds.put(id, 3);
    sViewsWithIds = viewsWithIds;
  }
}
