package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.core.view.LoadingDialogView;
import com.km.solrivo.R;

public abstract class LiveCoverBinding extends ViewDataBinding {
  @NonNull
  public final View auditingTag;

  @NonNull
  public final ImageView ivAudit;

  @NonNull
  public final ImageView ivCurrent;

  @NonNull
  public final LoadingDialogView loadingView;

  @NonNull
  public final ConstraintLayout lyAddCover;

  @NonNull
  public final ConstraintLayout lyAudit;

  @NonNull
  public final ConstraintLayout lyAuditPreview;

  @NonNull
  public final ConstraintLayout lyCurrent;

  @NonNull
  public final ConstraintLayout lyReUpload;

  @NonNull
  public final View maskAudit;

  @NonNull
  public final View maskCurrent;

  @NonNull
  public final Toolbar realToolBar;

  @NonNull
  public final TextView tvUpload;

  @Bindable
  protected OnClickListener mClickListener;

  protected LiveCoverBinding(Object _bindingComponent, View _root, int _localFieldCount, View auditingTag, ImageView ivAudit, ImageView ivCurrent, LoadingDialogView loadingView, ConstraintLayout lyAddCover, ConstraintLayout lyAudit, ConstraintLayout lyAuditPreview, ConstraintLayout lyCurrent, ConstraintLayout lyReUpload, View maskAudit, View maskCurrent, Toolbar realToolBar, TextView tvUpload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.auditingTag = auditingTag;
    this.ivAudit = ivAudit;
    this.ivCurrent = ivCurrent;
    this.loadingView = loadingView;
    this.lyAddCover = lyAddCover;
    this.lyAudit = lyAudit;
    this.lyAuditPreview = lyAuditPreview;
    this.lyCurrent = lyCurrent;
    this.lyReUpload = lyReUpload;
    this.maskAudit = maskAudit;
    this.maskCurrent = maskCurrent;
    this.realToolBar = realToolBar;
    this.tvUpload = tvUpload;
  }

  public abstract void setClickListener(@Nullable OnClickListener clickListener);

  @Nullable
  public OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static LiveCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LiveCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LiveCoverBinding>inflateInternal(inflater, R.layout.activity_live_cover, root, attachToRoot, component);
  }

  @NonNull
  public static LiveCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LiveCoverBinding>inflateInternal(inflater, R.layout.activity_live_cover, null, false, component);
  }

  public static LiveCoverBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveCoverBinding bind(@NonNull View view, @Nullable Object component) {
    return (LiveCoverBinding)bind(component, view, R.layout.activity_live_cover);
  }
}
