package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindings.ActivityCherishSettingHostBinding;
import bindings.BR;
import com.km.solrivo.R;
import com.quavovo.solrivo.widgets.views.CherishNameplateView;

public class ActivityCherishSettingHostBinding2 extends ActivityCherishSettingHostBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.real_tool_bar, 1);
    sViewsWithIds.put(R.id.etCherishName, 2);
    sViewsWithIds.put(R.id.etCherishWelcome, 3);
    sViewsWithIds.put(R.id.cherishNameplate, 4);
    sViewsWithIds.put(R.id.tvCherishNameCount, 5);
    sViewsWithIds.put(R.id.tvCherishWelcomeCount, 6);
    sViewsWithIds.put(R.id.clCherishEntry, 7);
    sViewsWithIds.put(R.id.clCherishName, 8);
    sViewsWithIds.put(R.id.tv_cherish_setting_confirm, 9);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1;

  public ActivityCherishSettingHostBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ActivityCherishSettingHostBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CherishNameplateView) bindings[4]
        , (ConstraintLayout) bindings[7]
        , (ConstraintLayout) bindings[8]
        , (EditText) bindings[2]
        , (EditText) bindings[3]
        , (Toolbar) bindings[1]
        , (TextView) bindings[5]
        , (TextView) bindings[9]
        , (TextView) bindings[6]);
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
