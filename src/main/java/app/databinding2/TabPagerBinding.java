/*
 * Binds a tab pager layout. mapBindings walks the inflated view into a 6-slot array using the
 * static id table, and the private constructor casts slots 1 to 5 into the superclass fields and
 * keeps slot 0 as the root. No variables or observable fields are bound, so the only state is
 * mDirtyFlags: invalidateAll sets it to 1 and schedules a rebind, executeBindings resets it to 0,
 * and hasPendingBindings reports whether it is nonzero.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.km.core.view.HSingTextXView;
import com.km.tim.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TabPagerBinding extends TabPagerBaseBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  private final ConstraintLayout mboundView0;
  private long mDirtyFlags;

  public TabPagerBinding(DataBindingComponent fc, View view) {
    this(fc, view, mapBindings(fc, view, 6, sIncludes, sViewsWithIds));
  }

  private TabPagerBinding(DataBindingComponent fc, View view, Object[] data) {
    // Arguments follow the superclass parameter order, so the slots are out of sequence: indicator
    // at slot 4 comes first, then ivBack at 2, toolBar at 1, tvTitle at 3 and viewpager at 5.
    super(fc, view, 0, (MagicIndicator) data[4], (ImageView) data[2], (ConstraintLayout) data[1],
          (HSingTextXView) data[3], (ViewPager2) data[5]);
    this.mDirtyFlags = -1L;
    this.mboundView0 = (ConstraintLayout) data[0];
    this.mboundView0.setTag(null);
    setRootTag(view);
    // Leaves the flag at 1 and schedules the first rebind.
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
    int id = R.id.toolBar;
    viewsWithIds.put(id, 1);
    id = R.id.ivBack;
    viewsWithIds.put(id, 2);
    id = R.id.tvTitle;
    viewsWithIds.put(id, 3);
    id = R.id.indicator;
    viewsWithIds.put(id, 4);
    id = R.id.viewpager;
    viewsWithIds.put(id, 5);
    sViewsWithIds = viewsWithIds;
  }
}
