package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import bindings.BR;
import com.km.core.view.EmptyView;
import com.km.solrivo.R;
import com.quavovo.solrivo.widgets.views.HeadPortraitView;

public class GuardStarHasNotSettledBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clFirstGuard;

  @NonNull
  public final ConstraintLayout clGuardStarSettlingInfo;

  @NonNull
  public final ConstraintLayout clOpenOrContinue;

  @NonNull
  public final ConstraintLayout closeRank;

  @NonNull
  public final EmptyView emptyState;

  @NonNull
  public final TextView guardNumText;

  @NonNull
  public final HeadPortraitView guardPortrait;

  @NonNull
  public final ItemGuardStarKnightBinding guardStarItem;

  @NonNull
  public final ImageView ivEnd;

  @NonNull
  public final TextView openAuth;

  @NonNull
  public final HeadPortraitView portraitView;

  @NonNull
  public final RecyclerView rvAuth;

  @NonNull
  public final RecyclerView rvTypes;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvExpire;

  @NonNull
  public final TextView tvGuardStarContinue;

  @NonNull
  public final TextView tvGuardStarGuard;

  @NonNull
  public final TextView tvGuardStarOpen;

  @NonNull
  public final TextView tvGuardStarSettlingDesc;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvOrig;

  @NonNull
  public final TextView tvOrigPrice;

  @NonNull
  public final TextView tvPayMonth;

  @NonNull
  public final View viewGuardAuthority;

  @NonNull
  public final View viewGuardContinue;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(26);
    sIncludes.setIncludes(0,
        new String[] {"item_guard_star_knight"},
        new int[] {8},
        new int[] {R.layout.item_guard_star_knight});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.clFirstGuard, 1);
    sViewsWithIds.put(R.id.clGuardStarSettlingInfo, 2);
    sViewsWithIds.put(R.id.clOpenOrContinue, 3);
    sViewsWithIds.put(R.id.closeRank, 4);
    sViewsWithIds.put(R.id.emptyState, 5);
    sViewsWithIds.put(R.id.guardNumText, 6);
    sViewsWithIds.put(R.id.guardPortrait, 7);
    sViewsWithIds.put(R.id.ivEnd, 9);
    sViewsWithIds.put(R.id.openAuth, 10);
    sViewsWithIds.put(R.id.portraitView, 11);
    sViewsWithIds.put(R.id.rvAuth, 12);
    sViewsWithIds.put(R.id.rvTypes, 13);
    sViewsWithIds.put(R.id.tvCancel, 14);
    sViewsWithIds.put(R.id.tvExpire, 15);
    sViewsWithIds.put(R.id.tv_guard_star_continue, 16);
    sViewsWithIds.put(R.id.tvGuardStarGuard, 17);
    sViewsWithIds.put(R.id.tv_guard_star_open, 18);
    sViewsWithIds.put(R.id.tvGuardStarSettlingDesc, 19);
    sViewsWithIds.put(R.id.tvIntro, 20);
    sViewsWithIds.put(R.id.tvOrig, 21);
    sViewsWithIds.put(R.id.tvOrigPrice, 22);
    sViewsWithIds.put(R.id.tv_guard_star_pay_month, 23);
    sViewsWithIds.put(R.id.viewGuardAuthority, 24);
    sViewsWithIds.put(R.id.viewGuardContinue, 25);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1;

  public GuardStarHasNotSettledBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
  }

  private GuardStarHasNotSettledBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.clFirstGuard = (ConstraintLayout) bindings[1];
    this.clGuardStarSettlingInfo = (ConstraintLayout) bindings[2];
    this.clOpenOrContinue = (ConstraintLayout) bindings[3];
    this.closeRank = (ConstraintLayout) bindings[4];
    this.emptyState = (EmptyView) bindings[5];
    this.guardNumText = (TextView) bindings[6];
    this.guardPortrait = (HeadPortraitView) bindings[7];
    this.guardStarItem = (ItemGuardStarKnightBinding) bindings[8];
    this.ivEnd = (ImageView) bindings[9];
    this.openAuth = (TextView) bindings[10];
    this.portraitView = (HeadPortraitView) bindings[11];
    this.rvAuth = (RecyclerView) bindings[12];
    this.rvTypes = (RecyclerView) bindings[13];
    this.tvCancel = (TextView) bindings[14];
    this.tvExpire = (TextView) bindings[15];
    this.tvGuardStarContinue = (TextView) bindings[16];
    this.tvGuardStarGuard = (TextView) bindings[17];
    this.tvGuardStarOpen = (TextView) bindings[18];
    this.tvGuardStarSettlingDesc = (TextView) bindings[19];
    this.tvIntro = (TextView) bindings[20];
    this.tvOrig = (TextView) bindings[21];
    this.tvOrigPrice = (TextView) bindings[22];
    this.tvPayMonth = (TextView) bindings[23];
    this.viewGuardAuthority = (View) bindings[24];
    this.viewGuardContinue = (View) bindings[25];
    setContainedBinding(this.guardStarItem);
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
    guardStarItem.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (guardStarItem.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    guardStarItem.setLifecycleOwner(lifecycleOwner);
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
    executeBindingsOn(guardStarItem);
  }
}
