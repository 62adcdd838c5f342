/*
 * Holds a MagicIndicator and a ViewPager2 as public final references assigned once by a subclass
 * constructor; it carries no binding logic and forwards localFieldCount to ViewDataBinding
 * unchanged.
 */
package app.live.databinding;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class MagicIndicatorBindingBase extends androidx.databinding.ViewDataBinding {

    public final MagicIndicator magicIndicator;
    public final ViewPager2 viewPager;

    protected MagicIndicatorBindingBase(Object bindingComponent, View root, int localFieldCount
        , MagicIndicator magicIndicator
        , ViewPager2 viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.magicIndicator = magicIndicator;
        this.viewPager = viewPager;
    }

}
