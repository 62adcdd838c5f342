package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bindings.BR;
import com.km.solrivo.R;

public class ActivitySelectLanguageBinding extends ViewDataBinding {
  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final ImageView ivEnableEnglishLanguage;

  @NonNull
  public final ImageView ivEnableHandiLanguage;

  @NonNull
  public final TextView languageItemPrimary;

  @NonNull
  public final TextView languageItemSecondary;

  @NonNull
  public final Toolbar realToolBar;

  @Bindable
  protected OnClickListener mClickListener;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.real_tool_bar, 1);
    sViewsWithIds.put(R.id.confirm_button, 2);
    sViewsWithIds.put(R.id.ivEnableHandiLanguage, 3);
    sViewsWithIds.put(R.id.ivEnableEnglishLanguage, 4);
    sViewsWithIds.put(R.id.languageItemPrimary, 5);
    sViewsWithIds.put(R.id.languageItemSecondary, 6);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1;

  public ActivitySelectLanguageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivitySelectLanguageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.confirmButton = (TextView) bindings[2];
    this.ivEnableEnglishLanguage = (ImageView) bindings[4];
    this.ivEnableHandiLanguage = (ImageView) bindings[3];
    this.languageItemPrimary = (TextView) bindings[5];
    this.languageItemSecondary = (TextView) bindings[6];
    this.realToolBar = (Toolbar) bindings[1];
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

  public void setClickListener(@Nullable OnClickListener clickListener) {
    this.mClickListener = clickListener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Nullable
  public OnClickListener getClickListener() {
    return mClickListener;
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
      this.languageItemPrimary.setOnClickListener(clickListener);
      this.languageItemSecondary.setOnClickListener(clickListener);
      this.confirmButton.setOnClickListener(clickListener);
    }
  }

  @NonNull
  public static ActivitySelectLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ActivitySelectLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectLanguageBinding>inflateInternal(inflater, R.layout.activity_select_language, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectLanguageBinding>inflateInternal(inflater, R.layout.activity_select_language, null, false, component);
  }

  public static ActivitySelectLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectLanguageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySelectLanguageBinding)bind(component, view, R.layout.activity_select_language);
  }
}
