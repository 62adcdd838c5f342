package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindings.BR;
import com.km.solrivo.R;
import com.quavovo.solrivo.widgets.views.MultiCircleProgressView;

public class ActAddProfileBinding extends bindings.ActAddProfileBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.real_tool_bar, 1);
    sViewsWithIds.put(R.id.nickEt, 2);
    sViewsWithIds.put(R.id.zone_tv, 3);
    sViewsWithIds.put(R.id.birthday_tv, 4);
    sViewsWithIds.put(R.id.sex_man_option, 5);
    sViewsWithIds.put(R.id.sex_woman_option, 6);
    sViewsWithIds.put(R.id.profile_avatar_riv, 7);
    sViewsWithIds.put(R.id.progress_view, 8);
    sViewsWithIds.put(R.id.title_tv, 9);
    sViewsWithIds.put(R.id.nickLabelTv, 10);
    sViewsWithIds.put(R.id.genderLabelTv, 11);
    sViewsWithIds.put(R.id.sex_man_text, 12);
    sViewsWithIds.put(R.id.sex_woman_text, 13);
    sViewsWithIds.put(R.id.profile_done_tv, 14);
    sViewsWithIds.put(R.id.content_layout, 15);
    sViewsWithIds.put(R.id.profile_camera_riv, 16);
    sViewsWithIds.put(R.id.sex_man, 17);
    sViewsWithIds.put(R.id.sex_woman, 18);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1;

  public ActAddProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private ActAddProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (EditText) bindings[4]
        , (ConstraintLayout) bindings[15]
        , (TextView) bindings[11]
        , (EditText) bindings[2]
        , (TextView) bindings[10]
        , (ImageView) bindings[7]
        , (View) bindings[16]
        , (TextView) bindings[14]
        , (MultiCircleProgressView) bindings[8]
        , (Toolbar) bindings[1]
        , (View) bindings[17]
        , (View) bindings[5]
        , (TextView) bindings[12]
        , (View) bindings[18]
        , (View) bindings[6]
        , (TextView) bindings[13]
        , (TextView) bindings[9]
        , (EditText) bindings[3]);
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
