package com.quavovo.solrivo.widgets.views;

import android.widget.LinearLayout;

public class RoundImageListLayout extends LinearLayout {
    /**
     * The only constructor hands LinearLayout a null Context.
     */
    protected RoundImageListLayout() {
        super(null);
    }
}
