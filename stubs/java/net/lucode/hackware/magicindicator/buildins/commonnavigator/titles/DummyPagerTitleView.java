// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, not served here): tab indicator views.
// Only what the app calls, written from its callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/** An invisible title (for an indicator without texts); it only marks itself selected. */
public class DummyPagerTitleView extends View implements IPagerTitleView {
    public DummyPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setSelected(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setSelected(false);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // nothing is drawn, so there is nothing to blend
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // nothing is drawn, so there is nothing to blend
    }
}
