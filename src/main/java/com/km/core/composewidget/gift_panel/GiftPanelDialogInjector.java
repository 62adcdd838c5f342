/*
 * Injection entry point that the Hilt component implements to fill a GiftPanelDialogFragment.
 */
package com.km.core.composewidget.gift_panel;

public interface GiftPanelDialogInjector {
    void injectGiftPanelDialogFragment(GiftPanelDialogFragment fragment);
}
