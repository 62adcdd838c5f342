/*
 * Fills MapLayoutBinding from an inflated view tree with a ConstraintLayout root and no variables
 * or expressions. The id table places the fragment container, cover view, line, my-location view
 * and compose view in slots 1 to 5. The private constructor reorders them into the superclass
 * parameter order. invalidateAll then sets dirtyFlags to 1 and requests a rebind, and
 * executeBindings only clears it.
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

public class MapLayoutBindingImpl extends MapLayoutBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // Maps view ids to their slots in the bindings array.
  static {
    sViewsWithIds.put(R.id.fragment_container_view, 1);
    sViewsWithIds.put(R.id.map_cover_view, 2);
    sViewsWithIds.put(R.id.view_line, 3);
    sViewsWithIds.put(R.id.compose_my_location, 4);
    sViewsWithIds.put(R.id.compose_view, 5);
  }

  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1;

  public MapLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Six slots: the root at 0, plus the five ids.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private MapLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Parameter order is composeMyLocation, composeView, fragmentContainerView, mapCoverView,
    // viewLine, so the slots read are 4, 5, 1, 2, 3. Swapping the two ComposeView slots would
    // still compile but would bind the wrong views.
    super(bindingComponent, root, 0
        , (ComposeView) bindings[4]
        , (ComposeView) bindings[5]
        , (FragmentContainerView) bindings[1]
        , (ComposeView) bindings[2]
        , (View) bindings[3]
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
