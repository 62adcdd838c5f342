package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import bindings.BR;
import com.km.core.view.EmptyView;
import com.km.solrivo.R;
import yj.AlbumGridBinding;

public class ActivityAlbumGridBinding extends AlbumGridBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.real_tool_bar, 1);
    sViewsWithIds.put(R.id.recyclerView, 2);
    sViewsWithIds.put(R.id.no_data_view, 3);
    sViewsWithIds.put(R.id.deleteButton, 4);
    sViewsWithIds.put(R.id.bottom_layout, 5);
    sViewsWithIds.put(R.id.pickCoverText, 6);
    sViewsWithIds.put(R.id.emptyView, 7);
    sViewsWithIds.put(R.id.tvCount, 8);
    sViewsWithIds.put(R.id.confirmLayout, 9);
    sViewsWithIds.put(R.id.tvHint, 10);
    sViewsWithIds.put(R.id.done_menu_id, 11);
    sViewsWithIds.put(R.id.grid_item_album_layout, 12);
    sViewsWithIds.put(R.id.iv_delete_pic, 13);
    sViewsWithIds.put(R.id.activity_album_layout, 14);
    sViewsWithIds.put(R.id.no_data_root_layout, 15);
    sViewsWithIds.put(R.id.activity_album_no_data, 16);
    sViewsWithIds.put(R.id.button, 17);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1;

  public ActivityAlbumGridBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  private ActivityAlbumGridBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[14]
        , (View) bindings[16]
        , (ConstraintLayout) bindings[5]
        , (TextView) bindings[17]
        , (ConstraintLayout) bindings[9]
        , (TextView) bindings[4]
        , (View) bindings[11]
        , (EmptyView) bindings[7]
        , (ConstraintLayout) bindings[12]
        , (ImageView) bindings[13]
        , (ConstraintLayout) bindings[15]
        , (EmptyView) bindings[3]
        , (TextView) bindings[6]
        , (Toolbar) bindings[1]
        , (RecyclerView) bindings[2]
        , (TextView) bindings[8]
        , (TextView) bindings[10]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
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
    if (BR.clickListener == variableId) {
      setClickListener((OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable OnClickListener clickListener) {
    this.mClickListener = clickListener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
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
    OnClickListener clickListener = mClickListener;

    if ((dirtyFlags & 0x3L) != 0) {
      this.doneMenuId.setOnClickListener(clickListener);
      this.ivDeletePic.setOnClickListener(clickListener);
      this.activityAlbumLayout.setOnClickListener(clickListener);
      this.noDataRootLayout.setOnClickListener(clickListener);
      this.activityAlbumNoData.setOnClickListener(clickListener);
      this.button.setOnClickListener(clickListener);
    }
  }
}
