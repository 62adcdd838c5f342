/*
 * Fills GuardLevelCardBinding from an inflated card view with no variables or expressions. The
 * static table maps five view ids to slots 1 to 5, and ViewDataBinding.mapBindings returns a
 * six-slot array with the root at slot 0. The private constructor hands the five slots to the
 * superclass in its parameter order, then keeps the root. After construction invalidateAll sets
 * dirtyFlags to 1 and requests a rebind. executeBindings resets the flags to 0, and
 * hasPendingBindings reports whether that has happened yet.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.km.core.R;
import com.km.core.composewidget.user_widget.guard_level.GuardLevelView;
import com.km.core.function.fans.icon.WelviLioIconView;
import com.km.core.view.AdjustTextView;

public class GuardLevelCardBindingImpl extends GuardLevelCardBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // Maps view ids to their slots in the bindings array.
  static {
    sViewsWithIds.put(R.id.frame, 1);
    sViewsWithIds.put(R.id.clContent, 2);
    sViewsWithIds.put(R.id.content, 3);
    sViewsWithIds.put(R.id.tvGuardLevel, 4);
    sViewsWithIds.put(R.id.tvWelviLio, 5);
  }

  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1;

  public GuardLevelCardBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Six covers slot 0 for the root plus slots 1 to 5 from sViewsWithIds.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private GuardLevelCardBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passed in field order: clContent from slot 2, content from slot 3, frame from slot 1, then
    // welviLioIcon from slot 5 (tvWelviLio) and guardLevel from slot 4 (tvGuardLevel).
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[2]
        , (AdjustTextView) bindings[3]
        , (ImageView) bindings[1]
        , (WelviLioIconView) bindings[5]
        , (GuardLevelView) bindings[4]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the root's plain tag before setRootTag records this binding on the root.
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
    // Reports true for every id and stores nothing, since no variable is read anywhere in this
    // class.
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
