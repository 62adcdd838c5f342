/*
 * Concrete binding for layout_live_msg_screen_view, the layout the parent type's inflate factories
 * load: a ConstraintLayout root holding a RecyclerView and an HSingTextXView. mapBindings fills a
 * three-slot array from sViewsWithIds. The private constructor casts those slots into the base
 * fields, and mDirtyFlags is the only state, accessed under the object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.R;
import com.km.core.view.HSingTextXView;

public class LiveMsgScreenBinding extends AbstractLiveMsgScreenBinding {

  /**
   * No included layouts, so mapBindings receives null.
   */
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  /**
   * The snake-case id new_msg_tv maps to slot 2 and fills newMsgTv; recycler maps to slot 1.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recycler, 1);
    sViewsWithIds.put(R.id.new_msg_tv, 2);
  }

  @NonNull
  private final ConstraintLayout mRootView;

  /**
   * Every bit set initially, so the binding reads as pending until its first execution.
   */
  private long mDirtyFlags = -1L;

  public LiveMsgScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The root plus two mapped views gives three slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Nothing is stored; every id returns true.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Never triggers a rebind, since the 0 local field count means no fields are observed.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only clears the flag, with nothing to bind.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Example: true right after construction, which leaves 0x1, and false once executeBindings
      // has set 0.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Set under the lock before requestRebind.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  private LiveMsgScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
                               @NonNull Object[] bindings) {
    // The base constructor takes newMsgTv first, so slot 2 comes before slot 1 here.
    super(bindingComponent, root, 0
    , (HSingTextXView) bindings[2]
    , (RecyclerView) bindings[1]
    );
    this.mRootView = (ConstraintLayout) bindings[0];
    this.mRootView.setTag(null);
    // Records this binding on the root view for later lookup from that view.
    setRootTag(root);
    // Starts the binding pending with 0x1 and requests its first rebind.
    invalidateAll();
  }

}
