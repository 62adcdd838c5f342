package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindings.BR;
import com.km.solrivo.R;
import pkbinding.DialogPkPunishBinding;

public class FrMvpPunishBinding extends DialogPkPunishBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btnConfirm, 1);
    sViewsWithIds.put(R.id.btnSkip, 2);
    sViewsWithIds.put(R.id.ivFace1, 3);
    sViewsWithIds.put(R.id.ivFace2, 4);
    sViewsWithIds.put(R.id.ivFace3, 5);
    sViewsWithIds.put(R.id.ivFace4, 6);
    sViewsWithIds.put(R.id.ivMask1, 7);
    sViewsWithIds.put(R.id.ivMask2, 8);
    sViewsWithIds.put(R.id.ivMask3, 9);
    sViewsWithIds.put(R.id.ivMask4, 10);
    sViewsWithIds.put(R.id.layoutPunish1, 11);
    sViewsWithIds.put(R.id.layoutPunish2, 12);
    sViewsWithIds.put(R.id.layoutPunish3, 13);
    sViewsWithIds.put(R.id.layoutPunish4, 14);
    sViewsWithIds.put(R.id.tvPunish1, 15);
    sViewsWithIds.put(R.id.tvPunish2, 16);
    sViewsWithIds.put(R.id.tvPunish3, 17);
    sViewsWithIds.put(R.id.tvPunish4, 18);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1;

  public FrMvpPunishBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private FrMvpPunishBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (ImageView) bindings[3]
        , (ImageView) bindings[4]
        , (ImageView) bindings[5]
        , (ImageView) bindings[6]
        , (ImageView) bindings[7]
        , (ImageView) bindings[8]
        , (ImageView) bindings[9]
        , (ImageView) bindings[10]
        , (LinearLayout) bindings[11]
        , (LinearLayout) bindings[12]
        , (LinearLayout) bindings[13]
        , (LinearLayout) bindings[14]
        , (TextView) bindings[15]
        , (TextView) bindings[16]
        , (TextView) bindings[17]
        , (TextView) bindings[18]);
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
      this.btnConfirm.setOnClickListener(clickListener);
      this.btnSkip.setOnClickListener(clickListener);
      this.layoutPunish1.setOnClickListener(clickListener);
      this.layoutPunish2.setOnClickListener(clickListener);
      this.layoutPunish3.setOnClickListener(clickListener);
      this.layoutPunish4.setOnClickListener(clickListener);
    }
  }
}
