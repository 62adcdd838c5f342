/*
 * Supplies a GiftPanelViewModel2 instance to whoever holds the provider.
 */
package com.km.core.composewidget.gift_panel

interface GiftPanelProvider {
    fun getContent(): GiftPanelViewModel2
}
