/*
 * Carries a priority, a url list and an enabled flag as a WalletEvent.
 */
package app.notice3

import app.ui.WalletEvent

class UrlPayload (
    val priority: Int,
    val urls: List<String>,
    val enabled: Boolean
): WalletEvent
