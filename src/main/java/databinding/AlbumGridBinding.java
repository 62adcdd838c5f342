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
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.EmptyView;
import com.km.solrivo.R;

public abstract class AlbumGridBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout activityAlbumLayout;

  @NonNull
  public final View activityAlbumNoData;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView button;

  @NonNull
  public final ConstraintLayout confirmLayout;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final View doneMenuId;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final ConstraintLayout gridItemAlbumLayout;

  @NonNull
  public final ImageView ivDeletePic;

  @NonNull
  public final ConstraintLayout noDataRootLayout;

  @NonNull
  public final EmptyView noDataView;

  @NonNull
  public final TextView pickCoverText;

  @NonNull
  public final Toolbar realToolBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvHint;

  @Bindable
  protected OnClickListener mClickListener;

  protected AlbumGridBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout activityAlbumLayout, View activityAlbumNoData, ConstraintLayout bottomLayout, TextView button, ConstraintLayout confirmLayout, TextView deleteButton, View doneMenuId, EmptyView emptyView, ConstraintLayout gridItemAlbumLayout, ImageView ivDeletePic, ConstraintLayout noDataRootLayout, EmptyView noDataView, TextView pickCoverText, Toolbar realToolBar, RecyclerView recyclerView, TextView tvCount, TextView tvHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityAlbumLayout = activityAlbumLayout;
    this.activityAlbumNoData = activityAlbumNoData;
    this.bottomLayout = bottomLayout;
    this.button = button;
    this.confirmLayout = confirmLayout;
    this.deleteButton = deleteButton;
    this.doneMenuId = doneMenuId;
    this.emptyView = emptyView;
    this.gridItemAlbumLayout = gridItemAlbumLayout;
    this.ivDeletePic = ivDeletePic;
    this.noDataRootLayout = noDataRootLayout;
    this.noDataView = noDataView;
    this.pickCoverText = pickCoverText;
    this.realToolBar = realToolBar;
    this.recyclerView = recyclerView;
    this.tvCount = tvCount;
    this.tvHint = tvHint;
  }

  public abstract void setClickListener(@Nullable OnClickListener clickListener);

  @Nullable
  public OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static AlbumGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static AlbumGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<AlbumGridBinding>inflateInternal(inflater, R.layout.activity_album_grid, root, attachToRoot, component);
  }

  @NonNull
  public static AlbumGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlbumGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AlbumGridBinding>inflateInternal(inflater, R.layout.activity_album_grid, null, false, component);
  }

  public static AlbumGridBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlbumGridBinding bind(@NonNull View view, @Nullable Object component) {
    return (AlbumGridBinding)bind(component, view, R.layout.activity_album_grid);
  }
}
