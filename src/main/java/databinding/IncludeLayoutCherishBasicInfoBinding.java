package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindings.BR;
import com.km.core.view.HSingTextXView;
import com.km.solrivo.R;
import com.quavovo.solrivo.widgets.views.CherishNameplateView;
import com.quavovo.solrivo.widgets.views.HeadPortraitView;

public class IncludeLayoutCherishBasicInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView fansNumText;

  @NonNull
  public final HeadPortraitView headAvatar;

  @NonNull
  public final ImageView hostHelpIcon;

  @NonNull
  public final TextView integralText;

  @NonNull
  public final CherishNameplateView nameplate;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final ImageView superGroupIcon;

  @NonNull
  public final HSingTextXView tvCherishSuperGroupList;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fansNumText, 1);
    sViewsWithIds.put(R.id.head_cherish, 2);
    sViewsWithIds.put(R.id.iv_cherish_host_help, 3);
    sViewsWithIds.put(R.id.integralText, 4);
    sViewsWithIds.put(R.id.nameplate, 5);
    sViewsWithIds.put(R.id.nickName, 6);
    sViewsWithIds.put(R.id.rankText, 7);
    sViewsWithIds.put(R.id.iv_cherish_super_group, 8);
    sViewsWithIds.put(R.id.tv_cherish_super_group_list, 9);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1;

  public IncludeLayoutCherishBasicInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private IncludeLayoutCherishBasicInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.fansNumText = (TextView) bindings[1];
    this.headAvatar = (HeadPortraitView) bindings[2];
    this.hostHelpIcon = (ImageView) bindings[3];
    this.integralText = (TextView) bindings[4];
    this.nameplate = (CherishNameplateView) bindings[5];
    this.nickName = (TextView) bindings[6];
    this.rankText = (TextView) bindings[7];
    this.superGroupIcon = (ImageView) bindings[8];
    this.tvCherishSuperGroupList = (HSingTextXView) bindings[9];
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
