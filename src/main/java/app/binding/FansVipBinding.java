/*
 * Concrete binding for a layout with six mapped views under a ConstraintLayout root. The public
 * constructor has mapBindings place views into a seven-slot array by the indexes in sViewsWithIds.
 * The private constructor casts each slot to the widget type the base class expects and passes
 * them in base-parameter order. mDirtyFlags is the binding's only state and is read and written
 * under the object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.km.core.R;
import com.km.core.composewidget.user_widget.guard_level.GuardLevelView;
import com.km.core.function.fans.icon.WelviLioIconView;
import com.km.core.view.AdjustTextView;
import com.km.core.view.vip.VipIconView;

public class FansVipBinding extends AbstractFansVipBinding {

  /**
   * Null since the layout has no included sub-layouts.
   */
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root ConstraintLayout. The ids tvGuardLevel and tvWelviLio feed the
    // guardLevel and welviLioIcon fields.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.frame, 1);
    sViewsWithIds.put(R.id.container, 2);
    sViewsWithIds.put(R.id.vipIcon, 3);
    sViewsWithIds.put(R.id.tvGuardLevel, 4);
    sViewsWithIds.put(R.id.tvWelviLio, 5);
    sViewsWithIds.put(R.id.content, 6);
  }

  @NonNull
  private final ConstraintLayout mRootView;

  /**
   * Set to -1L so the binding reports pending work from construction on.
   */
  private long mDirtyFlags = -1L;

  public FansVipBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: root plus six mapped ids, with the highest index 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Stores nothing and returns true for any variable id.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields exist, as the 0 local field count shows, so field changes never lead here
    // to a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // With nothing to evaluate, executing just marks the binding clean.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero flag value, initial -1L or 0x1, counts as pending.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Flag set under the lock ahead of the rebind request.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  private FansVipBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
                         @NonNull Object[] bindings) {
    // Arguments follow the base parameters, not slot order. The container at slot 2 comes first
    // and content at slot 6 second. The icon widgets at slots 5, 4 and 3 come last, in reverse
    // slot order.
    super(bindingComponent, root, 0
    , (ConstraintLayout) bindings[2]
    , (AdjustTextView) bindings[6]
    , (ImageView) bindings[1]
    , (WelviLioIconView) bindings[5]
    , (GuardLevelView) bindings[4]
    , (VipIconView) bindings[3]
    );
    this.mRootView = (ConstraintLayout) bindings[0];
    this.mRootView.setTag(null);
    // Stores this binding on the root so it can be retrieved from that view.
    setRootTag(root);
    // Replaces -1L with 0x1 and schedules the first rebind.
    invalidateAll();
  }

}
