/*
 * A single stateless WalletEvent whose references all share one identity.
 */
package recommend

import app.ui.WalletEvent

object EmptyRoomSource : WalletEvent
