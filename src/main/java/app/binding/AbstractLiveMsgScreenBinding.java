/*
 * Base type exposing an HSingTextXView and a RecyclerView of layout_live_msg_screen_view, plus
 * static factories that inflate that layout. The three-argument inflate supplies the library's
 * default binding component and delegates to the four-argument overload. That overload hands the
 * layout id to ViewDataBinding.inflateInternal and casts what comes back.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.R;
import com.km.core.view.HSingTextXView;

public abstract class AbstractLiveMsgScreenBinding extends ViewDataBinding {
  @NonNull
  public final HSingTextXView newMsgTv;

  @NonNull
  public final RecyclerView recycler;

  protected AbstractLiveMsgScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HSingTextXView newMsgTv, RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newMsgTv = newMsgTv;
    this.recycler = recycler;
  }

  /**
   * Uses whatever component DataBindingUtil currently holds as default; root and attachToRoot pass
   * through unchanged.
   */
  @NonNull
  public static AbstractLiveMsgScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The ability to pass in a
   * {@link androidx.databinding.DataBindingComponent} is not exposed in
   * {@link #inflate(LayoutInflater, android.view.ViewGroup, boolean)}.
   */
  @Deprecated()
  @NonNull
  public static AbstractLiveMsgScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The cast throws ClassCastException if the binding created for this layout is not a subclass
    // of this type; LiveMsgScreenBinding is one such subclass.
    return (AbstractLiveMsgScreenBinding) ViewDataBinding.inflateInternal(inflater,
      R.layout.layout_live_msg_screen_view, root, attachToRoot, component);
  }
}
