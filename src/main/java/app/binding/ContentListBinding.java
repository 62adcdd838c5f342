/*
 * Holds the three views of a list layout as public final fields: a divider, a content
 * ConstraintLayout and a RecyclerView. A subclass fills them through the constructor in that
 * parameter order.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ContentListBinding extends androidx.databinding.ViewDataBinding {

  public final View divider;

  public final ConstraintLayout layContent;

  public final RecyclerView recycler;

  protected ContentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ConstraintLayout layContent, RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.layContent = layContent;
    this.recycler = recycler;
  }
}
