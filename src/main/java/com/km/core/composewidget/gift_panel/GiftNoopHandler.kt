/*
 * A WalletEvent singleton that declares no members of its own.
 */
package com.km.core.composewidget.gift_panel

import app.ui.WalletEvent

object GiftNoopHandler : WalletEvent
