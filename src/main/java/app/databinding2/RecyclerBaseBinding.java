/*
 * Abstract base that holds one RecyclerView as a public final field, set once by the constructor
 * from the subclass's mapped views.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBaseBinding extends ViewDataBinding {


  public final RecyclerView recycler;


  protected RecyclerBaseBinding(Object object, View view, int localFieldCount,
                                RecyclerView recycler) {
    super(object, view, localFieldCount);
    this.recycler = recycler;
  }

}
