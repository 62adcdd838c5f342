package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import bindings.BR;
import com.km.core.view.WrapSVGAImageView;
import com.km.solrivo.R;

public class DialogGuardStarBinding extends ViewDataBinding {
  @NonNull
  public final TextView closeButton;

  @NonNull
  public final GuardStarSettlingAndSettledBinding continueState;

  @NonNull
  public final View dialogBackground;

  @NonNull
  public final GuardStarHasNotSettledBinding openLayout;

  @NonNull
  public final ImageView svgaMask;

  @NonNull
  public final WrapSVGAImageView svgaView;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0,
        new String[] {"guard_star_has_not_settled", "guard_star_settling_and_settled"},
        new int[] {1, 2},
        new int[] {R.layout.guard_star_has_not_settled, R.layout.guard_star_settling_and_settled});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_svga_open_continue, 3);
    sViewsWithIds.put(R.id.svgaView, 4);
    sViewsWithIds.put(R.id.cl_guard_dialog, 5);
    sViewsWithIds.put(R.id.cl_guard_bg, 6);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1;

  public DialogGuardStarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private DialogGuardStarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.closeButton = (TextView) bindings[5];
    this.continueState = (GuardStarSettlingAndSettledBinding) bindings[2];
    this.dialogBackground = (View) bindings[6];
    this.openLayout = (GuardStarHasNotSettledBinding) bindings[1];
    this.svgaMask = (ImageView) bindings[3];
    this.svgaView = (WrapSVGAImageView) bindings[4];
    setContainedBinding(this.openLayout);
    setContainedBinding(this.continueState);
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
    openLayout.invalidateAll();
    continueState.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (openLayout.hasPendingBindings()) {
      return true;
    }
    if (continueState.hasPendingBindings()) {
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
    openLayout.setLifecycleOwner(lifecycleOwner);
    continueState.setLifecycleOwner(lifecycleOwner);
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
    executeBindingsOn(openLayout);
    executeBindingsOn(continueState);
  }

  @NonNull
  public static DialogGuardStarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static DialogGuardStarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<DialogGuardStarBinding>inflateInternal(inflater, R.layout.dialog_guard_star, root, attachToRoot, component);
  }

  @NonNull
  public static DialogGuardStarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogGuardStarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogGuardStarBinding>inflateInternal(inflater, R.layout.dialog_guard_star, null, false, component);
  }

  public static DialogGuardStarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogGuardStarBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogGuardStarBinding)bind(component, view, R.layout.dialog_guard_star);
  }
}
