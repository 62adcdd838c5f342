/*
 * Supplies the fully qualified view-model class name that GiftPanelViewModelKey returns as its
 * key.
 */
package com.km.core.composewidget.gift_panel;

public final class GiftPanelViewModelNames {
    public static String className() {
        return "com.km.core.composewidget.gift_panel.GiftPanelViewModel";
    }
}
