/*
 * View pager on which every setCurrentItem(int) call switches pages without the smooth scroll
 * animation.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.util.AttributeSet;

public class NoSmoothViewPager extends ViewPagerFixed {
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }

    public NoSmoothViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoSmoothViewPager(Context context) {
        super(context);
    }
}
