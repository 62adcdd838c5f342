/*
 * Holds two ImageViews and a WrapSVGAImageView from the talk room mini view layout, and inflates
 * R.layout.talk_room_mini_view into a binding. The three-argument inflate adds the default binding
 * component and delegates to the deprecated four-argument version. That version hands the
 * inflater, layout id, parent, attach flag and component to ViewDataBinding.inflateInternal and
 * casts the result.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.km.core.R;
import com.km.core.view.WrapSVGAImageView;

public abstract class TalkRoomMiniViewBinding extends androidx.databinding.ViewDataBinding {

  public final ImageView primaryImage;

  public final ImageView secondaryImage;

  public final WrapSVGAImageView svgaImage;

  protected TalkRoomMiniViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView primaryImage, ImageView secondaryImage, WrapSVGAImageView svgaImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryImage = primaryImage;
    this.secondaryImage = secondaryImage;
    this.svgaImage = svgaImage;
  }

  /**
   * Uses DataBindingUtil.getDefaultComponent() as the binding component. With attachToParent true, the root is added to parent;
   * otherwise parent only supplies layout parameters.
   */
  public static TalkRoomMiniViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TalkRoomMiniViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent, Object bindingComponent) {
    // bindingComponent is passed through as given, so this overload lets a caller choose a
    // component other than the default.
    return ((TalkRoomMiniViewBinding)androidx.databinding.ViewDataBinding.

        <TalkRoomMiniViewBinding>inflateInternal

        (inflater, R.layout.talk_room_mini_view, parent, attachToParent, bindingComponent));
  }
}
