/*
 * Base type exposing a CropImageView and a plain View of one inflated layout as final fields,
 * assigned once in the constructor; ivCrop precedes toolBar in the parameters, and a subclass must
 * follow that order.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.km.core.group.photopicker.views.CropImageView;

public abstract class AbstractCropImageBinding extends ViewDataBinding {
  @NonNull
  public final CropImageView ivCrop;

  @NonNull
  public final View toolBar;

  protected AbstractCropImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CropImageView ivCrop, View toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCrop = ivCrop;
    this.toolBar = toolBar;
  }
}
