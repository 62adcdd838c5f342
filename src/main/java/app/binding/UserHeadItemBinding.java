/*
 * Concrete binding for a layout with seven mapped views under a ConstraintLayout root. mapBindings
 * fills an eight-slot array from the indexes in sViewsWithIds. The private constructor then casts
 * each slot to the type the base class expects and passes them in base-parameter order.
 * mDirtyFlags is the binding's only state, read and written under the object's lock.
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
import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.view.HSingTextXView;
import com.km.core.view.vip.VipIconView;

public class UserHeadItemBinding extends AbstractUserHeadItemBinding {

  /**
   * Null because no sub-layouts are included.
   */
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  /**
   * The tvGuardLevel id at slot 6 feeds the guardLevel field, and ivPicture takes slot 7.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.frame, 1);
    sViewsWithIds.put(R.id.userHead, 2);
    sViewsWithIds.put(R.id.clContent, 3);
    sViewsWithIds.put(R.id.tvNick, 4);
    sViewsWithIds.put(R.id.vipIcon, 5);
    sViewsWithIds.put(R.id.tvGuardLevel, 6);
    sViewsWithIds.put(R.id.ivPicture, 7);
  }

  @NonNull
  private final ConstraintLayout mRootView;

  /**
   * Every bit set, so hasPendingBindings is true from construction.
   */
  private long mDirtyFlags = -1L;

  public UserHeadItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: the root at 0 plus seven mapped ids up to index 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Holds no variables; every id returns true.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The 0 local field count means no fields are observed, so this never asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing is evaluated, so execution only clears the flag.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Example: 0x1 after construction returns true, and 0 after executeBindings returns false.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Set under the lock so a concurrent check sees it before the rebind runs.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  private UserHeadItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
                              @NonNull Object[] bindings) {
    // The ImageView slots 1 and 7 become frame and ivPicture respectively. These two indexes are
    // the only ones whose swap no cast would catch.
    super(bindingComponent, root, 0
    , (ConstraintLayout) bindings[3]
    , (ImageView) bindings[1]
    , (ImageView) bindings[7]
    , (GuardLevelView) bindings[6]
    , (HSingTextXView) bindings[4]
    , (UserHeadView) bindings[2]
    , (VipIconView) bindings[5]
    );
    this.mRootView = (ConstraintLayout) bindings[0];
    this.mRootView.setTag(null);
    // Records this binding on the root view so it can be retrieved from that view.
    setRootTag(root);
    // Turns the initial -1L into 0x1 and requests the first rebind.
    invalidateAll();
  }

}
