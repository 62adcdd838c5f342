package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.solrivo.R;

public abstract class PopupOfficialRoomsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvRooms;

  protected PopupOfficialRoomsBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvRooms) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvRooms = rvRooms;
  }

  @NonNull
  public static PopupOfficialRoomsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static PopupOfficialRoomsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<PopupOfficialRoomsBinding>inflateInternal(inflater, R.layout.pop_official_room, root, attachToRoot, component);
  }

  @NonNull
  public static PopupOfficialRoomsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupOfficialRoomsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PopupOfficialRoomsBinding>inflateInternal(inflater, R.layout.pop_official_room, null, false, component);
  }

  public static PopupOfficialRoomsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupOfficialRoomsBinding bind(@NonNull View view, @Nullable Object component) {
    return (PopupOfficialRoomsBinding)bind(component, view, R.layout.pop_official_room);
  }
}
