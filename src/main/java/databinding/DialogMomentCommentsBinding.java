package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindings.BR;
import com.km.core.view.ChatInputLayout;
import com.km.solrivo.R;

public class DialogMomentCommentsBinding extends binding.DialogMomentCommentsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.real_tool_bar, 1);
    sViewsWithIds.put(R.id.DialogMomentCommentsBinding, 2);
    sViewsWithIds.put(R.id.y, 3);
    sViewsWithIds.put(R.id.F, 4);
    sViewsWithIds.put(R.id.C, 5);
    sViewsWithIds.put(R.id.B, 6);
    sViewsWithIds.put(R.id.z, 7);
    sViewsWithIds.put(R.id.A, 8);
    sViewsWithIds.put(R.id.D, 9);
    sViewsWithIds.put(R.id.E, 10);
    sViewsWithIds.put(R.id.x, 11);
    sViewsWithIds.put(R.id.v_cover, 12);
    sViewsWithIds.put(R.id.v_cancel, 13);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1;

  public DialogMomentCommentsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private DialogMomentCommentsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[8]
        , (View) bindings[6]
        , (View) bindings[5]
        , (TextView) bindings[9]
        , (View) bindings[2]
        , (View) bindings[10]
        , (View) bindings[4]
        , (Toolbar) bindings[1]
        , (View) bindings[13]
        , (View) bindings[12]
        , (ImageView) bindings[11]
        , (ChatInputLayout) bindings[3]
        , (View) bindings[7]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
