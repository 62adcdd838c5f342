/*
 * Concrete binding for a layout with a ConstraintLayout root and four mapped views: an ImageView,
 * a ConstraintLayout and two HSingTextXViews. mapBindings fills a five-slot array from
 * sViewsWithIds, and the private constructor casts each slot into the base fields. mDirtyFlags is
 * the only state, changed only under the object's lock.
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
import com.km.core.view.HSingTextXView;

public class NickContentBinding extends AbstractNickContentBinding {

  /**
   * Null as there are no included sub-layouts.
   */
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  /**
   * Slot index per id: frame 1, container 2, nick 3, content 4, with slot 0 left for the root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.frame, 1);
    sViewsWithIds.put(R.id.container, 2);
    sViewsWithIds.put(R.id.nick, 3);
    sViewsWithIds.put(R.id.content, 4);
  }

  @NonNull
  private final ConstraintLayout mRootView;

  /**
   * -1L sets every bit, so pending is reported from construction.
   */
  private long mDirtyFlags = -1L;

  public NickContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root at 0 and four mapped ids up to index 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Stores nothing, and any variable id returns true.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // A local field count of 0 means nothing is observed, so this never asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing to evaluate, so execution only clears the flag.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Nonzero means pending; after executeBindings sets 0 it returns false.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Flag set under the lock before the rebind request.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  private NickContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
                             @NonNull Object[] bindings) {
    // The two HSingTextXView slots must stay distinct: slot 4 goes to the base's content parameter
    // and slot 3 to nick, and swapping them would not fail any cast.
    super(bindingComponent, root, 0
    , (ConstraintLayout) bindings[2]
    , (HSingTextXView) bindings[4]
    , (ImageView) bindings[1]
    , (HSingTextXView) bindings[3]
    );
    this.mRootView = (ConstraintLayout) bindings[0];
    this.mRootView.setTag(null);
    // Stores the binding on the root view so it can be looked up from there.
    setRootTag(root);
    // Moves the flag from -1L to 0x1 and schedules the first rebind.
    invalidateAll();
  }

}
