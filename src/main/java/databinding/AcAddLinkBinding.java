package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bindings.BR;
import com.km.solrivo.R;

public class AcAddLinkBinding extends ViewDataBinding {
  @NonNull
  public final EditText etLink;

  @NonNull
  public final TextView etTitle;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout lyLink;

  @NonNull
  public final ConstraintLayout lyRoot;

  @NonNull
  public final ConstraintLayout lyTitle;

  @NonNull
  public final Toolbar realToolBar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final View vKeyboard;

  @Bindable
  protected OnClickListener mClick;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.real_tool_bar, 1);
    sViewsWithIds.put(R.id.lyLink, 2);
    sViewsWithIds.put(R.id.lyTitle, 3);
    sViewsWithIds.put(R.id.vKeyboard, 4);
    sViewsWithIds.put(R.id.tv_confirm, 5);
    sViewsWithIds.put(R.id.etLink, 6);
    sViewsWithIds.put(R.id.etTitle, 7);
    sViewsWithIds.put(R.id.iv_close, 8);
    sViewsWithIds.put(R.id.tvCancel, 9);
  }

  private long mDirtyFlags = -1;

  public AcAddLinkBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private AcAddLinkBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.etLink = (EditText) bindings[6];
    this.etTitle = (TextView) bindings[7];
    this.ivClose = (ImageView) bindings[8];
    this.lyLink = (ConstraintLayout) bindings[2];
    this.lyRoot = (ConstraintLayout) bindings[0];
    this.lyTitle = (ConstraintLayout) bindings[3];
    this.realToolBar = (Toolbar) bindings[1];
    this.tvCancel = (TextView) bindings[9];
    this.tvConfirm = (TextView) bindings[5];
    this.vKeyboard = (View) bindings[4];
    this.lyRoot.setTag(null);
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
    if (BR.click == variableId) {
      setClick((OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setClick(@Nullable OnClickListener click) {
    this.mClick = click;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.click);
    super.requestRebind();
  }

  @Nullable
  public OnClickListener getClick() {
    return mClick;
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
    OnClickListener click = mClick;

    if ((dirtyFlags & 0x3L) != 0) {
      this.tvConfirm.setOnClickListener(click);
      this.ivClose.setOnClickListener(click);
      this.tvCancel.setOnClickListener(click);
    }
  }

  @NonNull
  public static AcAddLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static AcAddLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<AcAddLinkBinding>inflateInternal(inflater, R.layout.ac_add_link, root, attachToRoot, component);
  }

  @NonNull
  public static AcAddLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcAddLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AcAddLinkBinding>inflateInternal(inflater, R.layout.ac_add_link, null, false, component);
  }

  public static AcAddLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcAddLinkBinding bind(@NonNull View view, @Nullable Object component) {
    return (AcAddLinkBinding)bind(component, view, R.layout.ac_add_link);
  }
}
