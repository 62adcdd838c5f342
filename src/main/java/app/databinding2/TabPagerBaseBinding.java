/*
 * Abstract base for a tabbed pager screen that exposes the indicator, back image, title, toolbar
 * container and ViewPager2 as public final fields, each assigned once from the constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.km.core.view.HSingTextXView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class TabPagerBaseBinding extends ViewDataBinding {


  public final MagicIndicator indicator;

  public final ImageView ivBack;

  public final HSingTextXView tvTitle;

  public final ConstraintLayout toolBar;

  public final ViewPager2 viewpager;


  /**
   * toolBar comes before tvTitle here, although the fields declare tvTitle first; the types
   * differ, so a swap fails to compile.
   */
  protected TabPagerBaseBinding(Object object, View view, int localFieldCount,
                                MagicIndicator indicator, ImageView ivBack,
                                ConstraintLayout toolBar, HSingTextXView tvTitle,
                                ViewPager2 viewpager) {
    super(object, view, localFieldCount);
    this.indicator = indicator;
    this.ivBack = ivBack;
    this.toolBar = toolBar;
    this.tvTitle = tvTitle;
    this.viewpager = viewpager;
  }

}
