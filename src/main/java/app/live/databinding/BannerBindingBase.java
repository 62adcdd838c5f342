/*
 * Holds the banner's indicator and pager as public final references that a subclass supplies once
 * through the constructor; it adds no binding logic and forwards localFieldCount to
 * ViewDataBinding.
 */
package app.live.databinding;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.km.core.view.indicator.BannerIndicator;

public abstract class BannerBindingBase extends androidx.databinding.ViewDataBinding {

    public final BannerIndicator bannerIndicator;
    public final ViewPager2 viewPager;

    protected BannerBindingBase(Object bindingComponent, View root, int localFieldCount
        , BannerIndicator bannerIndicator
        , ViewPager2 viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.bannerIndicator = bannerIndicator;
        this.viewPager = viewPager;
    }

}
