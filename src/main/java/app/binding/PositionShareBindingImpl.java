/*
 * Fills PositionShareBinding from an inflated view tree with a ConstraintLayout root and no
 * variables or expressions. The id table places fragment_container_view, view_line, bottom_view
 * and map_cover_view in slots 1 to 4, and mapBindings returns them with the root at slot 0. The
 * private constructor reorders them for the superclass. invalidateAll requests one rebind, and
 * after it runs executeBindings has cleared dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.km.core.R;

public class PositionShareBindingImpl extends PositionShareBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // Maps view ids to their slots in the bindings array.
  static {
    sViewsWithIds.put(R.id.fragment_container_view, 1);
    sViewsWithIds.put(R.id.view_line, 2);
    sViewsWithIds.put(R.id.bottom_view, 3);
    sViewsWithIds.put(R.id.map_cover_view, 4);
  }

  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1;

  public PositionShareBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Five slots: the root, plus the four mapped ids.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private PositionShareBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Superclass order is bottomView, fragmentContainerView, mapCoverView, viewLine, so slots 3,
    // 1, 4, 2 are read. Slots 3 and 4 are both ComposeView, so mixing them up would still compile.
    super(bindingComponent, root, 0
        , (ComposeView) bindings[3]
        , (FragmentContainerView) bindings[1]
        , (ComposeView) bindings[4]
        , (View) bindings[2]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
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
