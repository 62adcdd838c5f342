package yj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.EmptyView;
import com.km.solrivo.R;

public abstract class AlbumGridBinding extends databinding.AlbumGridBinding {
  protected AlbumGridBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout activityAlbumLayout, View activityAlbumNoData, ConstraintLayout bottomLayout, TextView button, ConstraintLayout confirmLayout, TextView deleteButton, View doneMenuId, EmptyView emptyView, ConstraintLayout gridItemAlbumLayout, ImageView ivDeletePic, ConstraintLayout noDataRootLayout, EmptyView noDataView, TextView pickCoverText, Toolbar realToolBar, RecyclerView recyclerView, TextView tvCount, TextView tvHint) {
    super(_bindingComponent, _root, _localFieldCount, activityAlbumLayout, activityAlbumNoData, bottomLayout, button, confirmLayout, deleteButton, doneMenuId, emptyView, gridItemAlbumLayout, ivDeletePic, noDataRootLayout, noDataView, pickCoverText, realToolBar, recyclerView, tvCount, tvHint);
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
