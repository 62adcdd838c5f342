/*
 * Holds final references to two text views, tvVip and tvVipTips, set once by the subclass
 * constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class VipTipsBaseBinding extends ViewDataBinding {
    public final TextView tvVip;
    public final TextView tvVipTips;

    /**
     * Both parameters are TextView, so swapped arguments compile; VipTipsBinding passes slot 2 for
     * tvVip and slot 1 for tvVipTips.
     */
    protected VipTipsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvVip, TextView tvVipTips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvVip = tvVip;
        this.tvVipTips = tvVipTips;
    }
}
