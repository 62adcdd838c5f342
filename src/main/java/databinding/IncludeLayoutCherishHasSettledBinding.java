package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindings.BR;
import com.km.core.view.HSingTextXView;
import com.km.core.view.RTLSupportViewPager;
import com.km.core.view.SpaceTabLayout2;
import com.km.core.view.UserNickTextView;
import com.km.solrivo.R;
import com.quavovo.solrivo.widgets.views.CherishNameplateView;
import com.quavovo.solrivo.widgets.views.NickLayout;
import shadow.ShadowLayout;

public class IncludeLayoutCherishHasSettledBinding extends ViewDataBinding {
  @NonNull
  public final TextView accompanyText;

  @NonNull
  public final ConstraintLayout clCherishHasSettled;

  @NonNull
  public final TextView expireTimeText;

  @NonNull
  public final NickLayout fansAvatar;

  @NonNull
  public final UserNickTextView fansNickText;

  @NonNull
  public final TextView joinButton;

  @NonNull
  public final ImageView medalIcon;

  @NonNull
  public final TextView monthContributeText;

  @NonNull
  public final CherishNameplateView nameplate;

  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView settledLayout;

  @NonNull
  public final ShadowLayout shadowView;

  @NonNull
  public final SpaceTabLayout2 spaceTabCherish;

  @NonNull
  public final HSingTextXView tvCherishEdit;

  @NonNull
  public final TextView unsettledLayout;

  @NonNull
  public final RTLSupportViewPager viewPager;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.accompanyText, 1);
    sViewsWithIds.put(R.id.clCherishHasSettled, 2);
    sViewsWithIds.put(R.id.expireTimeText, 3);
    sViewsWithIds.put(R.id.hp_cherish_fans, 4);
    sViewsWithIds.put(R.id.fansNickText, 5);
    sViewsWithIds.put(R.id.joinButton, 6);
    sViewsWithIds.put(R.id.medalIcon, 7);
    sViewsWithIds.put(R.id.monthContributeText, 8);
    sViewsWithIds.put(R.id.nameplate, 9);
    sViewsWithIds.put(R.id.progressBar, 10);
    sViewsWithIds.put(R.id.progressText, 11);
    sViewsWithIds.put(R.id.settledLayout, 12);
    sViewsWithIds.put(R.id.shadowView, 13);
    sViewsWithIds.put(R.id.spaceTabCherish, 14);
    sViewsWithIds.put(R.id.tv_cherish_edit, 15);
    sViewsWithIds.put(R.id.unsettledLayout, 16);
    sViewsWithIds.put(R.id.viewPager, 17);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1;

  public IncludeLayoutCherishHasSettledBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  private IncludeLayoutCherishHasSettledBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.accompanyText = (TextView) bindings[1];
    this.clCherishHasSettled = (ConstraintLayout) bindings[2];
    this.expireTimeText = (TextView) bindings[3];
    this.fansAvatar = (NickLayout) bindings[4];
    this.fansNickText = (UserNickTextView) bindings[5];
    this.joinButton = (TextView) bindings[6];
    this.medalIcon = (ImageView) bindings[7];
    this.monthContributeText = (TextView) bindings[8];
    this.nameplate = (CherishNameplateView) bindings[9];
    this.progressBar = (SeekBar) bindings[10];
    this.progressText = (TextView) bindings[11];
    this.settledLayout = (TextView) bindings[12];
    this.shadowView = (ShadowLayout) bindings[13];
    this.spaceTabCherish = (SpaceTabLayout2) bindings[14];
    this.tvCherishEdit = (HSingTextXView) bindings[15];
    this.unsettledLayout = (TextView) bindings[16];
    this.viewPager = (RTLSupportViewPager) bindings[17];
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
