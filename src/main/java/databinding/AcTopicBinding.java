package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bindings.BR;
import com.google.android.material.appbar.AppBarLayout;
import com.km.solrivo.R;

public class AcTopicBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout lyContent;

  @NonNull
  public final View mask;

  @NonNull
  public final TextView publishButton;

  @NonNull
  public final Toolbar realToolBar;

  @NonNull
  public final ComposeView topBar;

  @NonNull
  public final ImageView topicBackground;

  @NonNull
  public final ImageView topicImage;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvMomentCount;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final TextView tvTopicSpan;

  @NonNull
  public final TextView tvTopicTitle;

  @Bindable
  protected OnClickListener mListener;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.real_tool_bar, 1);
    sViewsWithIds.put(R.id.topicImage, 2);
    sViewsWithIds.put(R.id.topicBackground, 3);
    sViewsWithIds.put(R.id.tvNum, 4);
    sViewsWithIds.put(R.id.tvTopicTitle, 5);
    sViewsWithIds.put(R.id.tvTopicSpan, 6);
    sViewsWithIds.put(R.id.tvMomentCount, 7);
    sViewsWithIds.put(R.id.tvDes, 8);
    sViewsWithIds.put(R.id.mask, 9);
    sViewsWithIds.put(R.id.top_bar, 10);
    sViewsWithIds.put(R.id.tvRecommend, 11);
    sViewsWithIds.put(R.id.appBar, 12);
    sViewsWithIds.put(R.id.backButton, 13);
    sViewsWithIds.put(R.id.publishButton, 14);
    sViewsWithIds.put(R.id.lyContent, 15);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1;

  public AcTopicBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private AcTopicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.appBar = (AppBarLayout) bindings[12];
    this.backButton = (ImageView) bindings[13];
    this.lyContent = (FrameLayout) bindings[15];
    this.mask = (View) bindings[9];
    this.publishButton = (TextView) bindings[14];
    this.realToolBar = (Toolbar) bindings[1];
    this.topBar = (ComposeView) bindings[10];
    this.topicBackground = (ImageView) bindings[3];
    this.topicImage = (ImageView) bindings[2];
    this.tvDes = (TextView) bindings[8];
    this.tvMomentCount = (TextView) bindings[7];
    this.tvNum = (TextView) bindings[4];
    this.tvRecommend = (TextView) bindings[11];
    this.tvTopicSpan = (TextView) bindings[6];
    this.tvTopicTitle = (TextView) bindings[5];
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
    if (BR.listener == variableId) {
      setListener((OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setListener(@Nullable OnClickListener listener) {
    this.mListener = listener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.listener);
    super.requestRebind();
  }

  @Nullable
  public OnClickListener getListener() {
    return mListener;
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
    OnClickListener listener = mListener;

    if ((dirtyFlags & 0x3L) != 0) {
      this.backButton.setOnClickListener(listener);
      this.publishButton.setOnClickListener(listener);
    }
  }

  @NonNull
  public static AcTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static AcTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<AcTopicBinding>inflateInternal(inflater, R.layout.ac_topic, root, attachToRoot, component);
  }

  @NonNull
  public static AcTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AcTopicBinding>inflateInternal(inflater, R.layout.ac_topic, null, false, component);
  }

  public static AcTopicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcTopicBinding bind(@NonNull View view, @Nullable Object component) {
    return (AcTopicBinding)bind(component, view, R.layout.ac_topic);
  }
}
