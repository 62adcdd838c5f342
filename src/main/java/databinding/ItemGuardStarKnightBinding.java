package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindings.BR;
import com.km.core.view.PortraitView;
import com.km.core.view.WrapSVGAImageView;
import com.km.solrivo.R;

public class ItemGuardStarKnightBinding extends ViewDataBinding {
  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView expireText;

  @NonNull
  public final TextView nickText;

  @NonNull
  public final PortraitView portrait;

  @NonNull
  public final WrapSVGAImageView svgaView;

  @NonNull
  public final TextView valueText;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.nickText, 1);
    sViewsWithIds.put(R.id.portrait, 2);
    sViewsWithIds.put(R.id.valueText, 3);
    sViewsWithIds.put(R.id.expireText, 4);
    sViewsWithIds.put(R.id.descText, 5);
    sViewsWithIds.put(R.id.svgaView, 6);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1;

  public ItemGuardStarKnightBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ItemGuardStarKnightBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.descText = (TextView) bindings[5];
    this.expireText = (TextView) bindings[4];
    this.nickText = (TextView) bindings[1];
    this.portrait = (PortraitView) bindings[2];
    this.svgaView = (WrapSVGAImageView) bindings[6];
    this.valueText = (TextView) bindings[3];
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
