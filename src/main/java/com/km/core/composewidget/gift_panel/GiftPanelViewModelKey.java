package com.km.core.composewidget.gift_panel;

import tv.a_2;

/**
 * The key is derived from the view model's class name through zu.b_2.c.
 */
public final class GiftPanelViewModelKey implements a_2 {
    public static String key() {
        return zu.b_2.c(GiftPanelViewModelNames.className());
    }
}
