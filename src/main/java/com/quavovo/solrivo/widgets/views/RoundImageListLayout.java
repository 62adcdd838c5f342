/*
 * A LinearLayout subclass with no behaviour of its own; its public constructors forward to
 * LinearLayout for creation in code or from XML.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundImageListLayout extends LinearLayout {
    /**
     * The no-argument constructor hands LinearLayout a null Context.
     */
    protected RoundImageListLayout() {
        super(null);
    }

    public RoundImageListLayout(Context context) {
        super(context);
    }

    public RoundImageListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
