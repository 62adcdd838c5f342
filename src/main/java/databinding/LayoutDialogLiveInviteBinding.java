package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bindings.BR;
import com.km.solrivo.R;

public class LayoutDialogLiveInviteBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView count;

  @NonNull
  public final EditText edit;

  @NonNull
  public final TextView submit;

  @Bindable
  protected String mCounter;

  @Bindable
  protected OnClickListener mSubmitListener;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.count, 1);
    sViewsWithIds.put(R.id.edit, 2);
    sViewsWithIds.put(R.id.container, 3);
    sViewsWithIds.put(R.id.submit, 4);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1;

  public LayoutDialogLiveInviteBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private LayoutDialogLiveInviteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.container = (ConstraintLayout) bindings[3];
    this.count = (TextView) bindings[1];
    this.edit = (EditText) bindings[2];
    this.submit = (TextView) bindings[4];
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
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
    if (BR.counter == variableId) {
      setCounter((String) variable);
    }
    else if (BR.submitListener == variableId) {
      setSubmitListener((OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setCounter(@Nullable String counter) {
    this.mCounter = counter;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.counter);
    super.requestRebind();
  }

  @Nullable
  public String getCounter() {
    return mCounter;
  }

  public void setSubmitListener(@Nullable OnClickListener submitListener) {
    this.mSubmitListener = submitListener;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.submitListener);
    super.requestRebind();
  }

  @Nullable
  public OnClickListener getSubmitListener() {
    return mSubmitListener;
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
    String counter = mCounter;
    OnClickListener submitListener = mSubmitListener;

    if ((dirtyFlags & 0x5L) != 0) {
      this.count.setText(counter);
    }

    if ((dirtyFlags & 0x6L) != 0) {
      this.submit.setOnClickListener(submitListener);
    }
  }

  @NonNull
  public static LayoutDialogLiveInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LayoutDialogLiveInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutDialogLiveInviteBinding>inflateInternal(inflater, R.layout.layout_dialog_live_invite, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDialogLiveInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDialogLiveInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutDialogLiveInviteBinding>inflateInternal(inflater, R.layout.layout_dialog_live_invite, null, false, component);
  }

  public static LayoutDialogLiveInviteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDialogLiveInviteBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutDialogLiveInviteBinding)bind(component, view, R.layout.layout_dialog_live_invite);
  }
}
