/*
 * Exposes the layout's ViewPager2 as the final field viewPager, assigned once from the view given
 * to the constructor.
 */
package app.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ViewPagerBinding extends ViewDataBinding {
  // views
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  protected ViewPagerBinding(Object _bindingComponent, View root, int localFieldCount
    , androidx.viewpager2.widget.ViewPager2 viewPager
  ) {
    super(_bindingComponent, root, localFieldCount);
    this.viewPager = viewPager;
  }
}
