/*
 * Fills ShareSheetBinding from an inflated view tree whose root is a RoundConstraintLayout, with
 * no variables or expressions. The id table places nine views in slots 1 to 9, and mapBindings
 * returns a ten-slot array with the root at slot 0. The private constructor reorders the slots
 * into the superclass's alphabetical parameter order.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.R;
import com.km.core.view.EmptyView;
import com.km.core.view.LoadingDialogView;
import com.km.core.view.round.RoundConstraintLayout;

public class ShareSheetBindingImpl extends ShareSheetBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // Maps view ids to their slots in the bindings array.
  static {
    sViewsWithIds.put(R.id.tvTitle, 1);
    sViewsWithIds.put(R.id.ivClose, 2);
    sViewsWithIds.put(R.id.emptyView, 3);
    sViewsWithIds.put(R.id.content, 4);
    sViewsWithIds.put(R.id.recycler, 5);
    sViewsWithIds.put(R.id.clBottom, 6);
    sViewsWithIds.put(R.id.tvShare, 7);
    sViewsWithIds.put(R.id.tvShareCount, 8);
    sViewsWithIds.put(R.id.loadingView, 9);
  }

  private final RoundConstraintLayout rootLayout;

  private long dirtyFlags = -1;

  public ShareSheetBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Ten slots: the root at 0, plus the nine mapped ids.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ShareSheetBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are read as 6, 4, 3, 2, 9, 5, 7, 8, 1 to match clBottom through tvTitle. For example,
    // tvTitle comes last in the parameter list and is read from slot 1.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[6]
        , (ConstraintLayout) bindings[4]
        , (EmptyView) bindings[3]
        , (ImageView) bindings[2]
        , (LoadingDialogView) bindings[9]
        , (RecyclerView) bindings[5]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[1]
        );
    // The root is kept as a RoundConstraintLayout, and the cast throws if the inflated root is
    // another type.
    this.rootLayout = (RoundConstraintLayout) bindings[0];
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
    // requestRebind schedules executeBindings, which here only sets dirtyFlags back to 0.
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
