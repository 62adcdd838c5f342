/*
 * Fills RedPacketCardBinding from an inflated card view with a ConstraintLayout root and no
 * variables or expressions. The static table maps six view ids to slots 1 to 6, and mapBindings
 * returns a seven-slot array with the root at slot 0. The private constructor passes the six views
 * to the superclass, then keeps the root. invalidateAll sets dirtyFlags to 1 and requests a
 * rebind. executeBindings clears the flags, which is what turns hasPendingBindings false.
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
import com.km.core.room.ui.RedPacketView;
import com.km.core.view.AdjustTextView;

public class RedPacketCardBindingImpl extends RedPacketCardBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // Maps view ids to their slots in the bindings array.
  static {
    sViewsWithIds.put(R.id.frame, 1);
    sViewsWithIds.put(R.id.clContent, 2);
    sViewsWithIds.put(R.id.content, 3);
    sViewsWithIds.put(R.id.redPacketView, 4);
    sViewsWithIds.put(R.id.tvGuardLevel, 5);
    sViewsWithIds.put(R.id.tvWelviLio, 6);
  }

  private final ConstraintLayout rootLayout;

  /**
   * Starts at -1 with all bits set, so the nonzero check reports pending work before the first
   * executeBindings.
   */
  private long dirtyFlags = -1;

  public RedPacketCardBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Seven slots: the root at 0, plus the six ids, the highest being slot 6 for tvWelviLio.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private RedPacketCardBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Casts follow superclass parameter order, not slot order: clContent 2, content 3, frame 1,
    // redPacketView 4, welviLioIcon 6 (tvWelviLio), guardLevel 5 (tvGuardLevel).
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[2]
        , (AdjustTextView) bindings[3]
        , (ImageView) bindings[1]
        , (RedPacketView) bindings[4]
        , (WelviLioIconView) bindings[6]
        , (GuardLevelView) bindings[5]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the root's plain tag; setRootTag then records this binding on the root.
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
    // Reports true for every id without reading the value.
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
