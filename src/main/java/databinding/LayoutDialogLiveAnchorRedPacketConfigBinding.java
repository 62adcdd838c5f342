package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import bindings.BR;
import com.km.solrivo.R;

public class LayoutDialogLiveAnchorRedPacketConfigBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout commandContainer;

  @NonNull
  public final EditText commandInput;

  @NonNull
  public final View record;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView sendCost;

  @NonNull
  public final FrameLayout typeRedPacketContainer;

  @NonNull
  public final TextView typeRedPacketName;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.commandInput, 1);
    sViewsWithIds.put(R.id.send_cost, 2);
    sViewsWithIds.put(R.id.commandContainer, 3);
    sViewsWithIds.put(R.id.typeRedPacketName, 4);
    sViewsWithIds.put(R.id.recyclerView, 5);
    sViewsWithIds.put(R.id.record, 6);
    sViewsWithIds.put(R.id.type_red_packet_container, 7);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1;

  public LayoutDialogLiveAnchorRedPacketConfigBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private LayoutDialogLiveAnchorRedPacketConfigBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.commandContainer = (FrameLayout) bindings[3];
    this.commandInput = (EditText) bindings[1];
    this.record = (View) bindings[6];
    this.recyclerView = (RecyclerView) bindings[5];
    this.sendCost = (TextView) bindings[2];
    this.typeRedPacketContainer = (FrameLayout) bindings[7];
    this.typeRedPacketName = (TextView) bindings[4];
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

  @NonNull
  public static LayoutDialogLiveAnchorRedPacketConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LayoutDialogLiveAnchorRedPacketConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutDialogLiveAnchorRedPacketConfigBinding>inflateInternal(inflater, R.layout.layout_dialog_live_anchor_red_packet_config, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDialogLiveAnchorRedPacketConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDialogLiveAnchorRedPacketConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutDialogLiveAnchorRedPacketConfigBinding>inflateInternal(inflater, R.layout.layout_dialog_live_anchor_red_packet_config, null, false, component);
  }

  public static LayoutDialogLiveAnchorRedPacketConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDialogLiveAnchorRedPacketConfigBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutDialogLiveAnchorRedPacketConfigBinding)bind(component, view, R.layout.layout_dialog_live_anchor_red_packet_config);
  }
}
