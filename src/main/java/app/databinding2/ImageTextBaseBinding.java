/*
 * Abstract base that exposes an icon ImageView and a title TextView as public final fields, both
 * fixed by the constructor for a subclass to fill from its mapped views.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBaseBinding extends ViewDataBinding {


  public final ImageView iconView;

  public final TextView tvTitle;


  protected ImageTextBaseBinding(Object object, View view, int localFieldCount,
                                 ImageView iconView, TextView tvTitle) {
    super(object, view, localFieldCount);
    this.iconView = iconView;
    this.tvTitle = tvTitle;
  }

}
