/*
 * Holds the ProgressBar and PhotoView of the image detail layout and inflates that layout into a
 * binding. The three-argument inflate fills in the default binding component and delegates to the
 * four-argument one. That overload calls ViewDataBinding.inflateInternal with
 * R.layout.image_detail_fragment and casts the result to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.km.core.R;

import uk.co.senab.photoview.PhotoView;

public abstract class ImageDetailFragmentBinding extends androidx.databinding.ViewDataBinding {

  public final ProgressBar progressBar;

  public final PhotoView photoView;

  protected ImageDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, PhotoView photoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.photoView = photoView;
  }

  /**
   * Same as the four-argument overload with DataBindingUtil.getDefaultComponent() as the component. When attachToParent is
   * false, the returned root is not added to parent.
   */
  public static ImageDetailFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageDetailFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent, Object bindingComponent) {
    // Passes bindingComponent through unchanged, so callers can supply a component other than the
    // default.
    return ((ImageDetailFragmentBinding)androidx.databinding.ViewDataBinding.

        <ImageDetailFragmentBinding>inflateInternal

        (inflater, R.layout.image_detail_fragment, parent, attachToParent, bindingComponent));
  }
}
