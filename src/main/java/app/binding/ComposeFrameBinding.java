/*
 * Concrete binding for a layout with a ConstraintLayout root holding an ImageView and a
 * ComposeView. ViewDataBinding.mapBindings fills a three-slot array from sViewsWithIds. The
 * private constructor casts the slots into the base fields, and mDirtyFlags is the only state,
 * guarded by the object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.km.core.R;

public class ComposeFrameBinding extends AbstractComposeFrameBinding {

  /**
   * No included layouts, so mapBindings gets null here.
   */
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  /**
   * Resource id to slot index: frame goes to 1 and content to 2, with slot 0 left for the root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.frame, 1);
    sViewsWithIds.put(R.id.content, 2);
  }

  @NonNull
  private final ConstraintLayout mRootView;

  /**
   * -1L means every bit set, so the binding counts as pending before anything runs.
   */
  private long mDirtyFlags = -1L;

  public ComposeFrameBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root plus two mapped ids, so the highest index, 2, fits.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Stores nothing; any variable id returns true.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, since 0 is passed as the local field count, so nothing here triggers
    // a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing to bind, so running the bindings only clears the pending flag.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True while any flag bit is set, which covers the initial -1L and the 0x1 set by
      // invalidateAll.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Flag set under the lock before the rebind is requested.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  private ComposeFrameBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
                              @NonNull Object[] bindings) {
    // bindings[2] is the ComposeView and bindings[1] the ImageView; the order matches the base
    // constructor's content, frame parameters.
    super(bindingComponent, root, 0
    , (ComposeView) bindings[2]
    , (ImageView) bindings[1]
    );
    this.mRootView = (ConstraintLayout) bindings[0];
    this.mRootView.setTag(null);
    // Stores this binding on the root so it can be looked up from that view.
    setRootTag(root);
    // Leaves the binding pending with 0x1 and schedules its first rebind.
    invalidateAll();
  }

}
