/*
 * A data-free event that asks the recommendation list to refresh.
 */
package recommend

import app.ui.WalletEvent

class RefreshEvent : WalletEvent
