/*
 * Wraps one immutable boolean so it can be passed on as a WalletEvent.
 */
package flags

import app.ui.WalletEvent

class FlagHolder(val flag: Boolean) : WalletEvent
