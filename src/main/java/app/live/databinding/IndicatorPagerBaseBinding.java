/*
 * Holds the two views of an indicator-over-pager layout, the MagicIndicator and the ViewPager2, as
 * public final fields that subclasses set through the constructor.
 */
package app.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class IndicatorPagerBaseBinding extends ViewDataBinding{



    /**
     * The indicator comes before the pager; subclasses must pass them in this order.
     */
    protected IndicatorPagerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
, MagicIndicator indicator, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
                this.indicator = indicator;
                this.viewPager = viewPager;
                }


public final MagicIndicator indicator;
public final ViewPager2 viewPager;

}
