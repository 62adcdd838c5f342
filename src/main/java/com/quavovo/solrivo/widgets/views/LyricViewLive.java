/*
 * A LyricView drawn on a hardware layer. init runs from the LyricView constructor, so the layer
 * type is set during construction. updateDrawerBounds gives the drawer the measured size and
 * returns false only when there is no drawer.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class LyricViewLive extends LyricView {


    public LyricViewLive(Context context) {
        super(context);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    protected boolean updateDrawerBounds() {
        if (drawer != null) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            drawer.setBounds(new Rect(0, 0, width, height));
            drawer.setWidth(width);
            drawer.setHeight(height);
            return true;
        }
        return false;
    }

    public LyricViewLive(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
