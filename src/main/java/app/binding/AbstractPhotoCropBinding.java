/*
 * Base type exposing six views of one inflated layout as final fields assigned once in the
 * constructor: a PhotoCropView, a ConstraintLayout, two ImageViews and two TextViews.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.km.core.photopicker.PhotoCropView;

public abstract class AbstractPhotoCropBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final PhotoCropView photoCropView;

  @NonNull
  public final TextView save;

  @NonNull
  public final ConstraintLayout toolBar;

  @NonNull
  public final TextView tvTittle;

  /**
   * ivBack and ivMask are both ImageView, and save and tvTittle are both TextView; a subclass that
   * swaps either pair still compiles and binds the fields to the wrong views.
   */
  protected AbstractPhotoCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivMask, PhotoCropView photoCropView, TextView save,
      ConstraintLayout toolBar, TextView tvTittle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivMask = ivMask;
    this.photoCropView = photoCropView;
    this.save = save;
    this.toolBar = toolBar;
    this.tvTittle = tvTittle;
  }
}
