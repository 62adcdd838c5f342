/*
 * Binds a layout with a LinearLayout root to the UserMarketBinding superclass, with no variables
 * or expressions. The id table sends lv_share_location, iv_bg and iv to slots 1 to 3. The private
 * constructor hands slots 3, 2 and 1 to the superclass in that order, as two ImageViews and then a
 * LinearLayout. invalidateAll then schedules a rebind whose executeBindings only resets
 * dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.km.core.R;

public class LocationShareBindingImpl extends UserMarketBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // Maps view ids to their slots in the bindings array.
  static {
    sViewsWithIds.put(R.id.lv_share_location, 1);
    sViewsWithIds.put(R.id.iv_bg, 2);
    sViewsWithIds.put(R.id.iv, 3);
  }

  private final LinearLayout rootLayout;

  private long dirtyFlags = -1;

  public LocationShareBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Four slots: the root at 0, plus the three mapped ids.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private LocationShareBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[3]
        , (ImageView) bindings[2]
        , (LinearLayout) bindings[1]
        );
    // The root from slot 0 is cast to LinearLayout, so the inflated layout's root must be a
    // LinearLayout or this cast throws.
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0x0L;
    }
  }
}
