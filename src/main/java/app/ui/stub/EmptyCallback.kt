/*
 * Implements WalletEvent with an empty class that adds no members.
 */
package app.ui.stub

import app.ui.WalletEvent

class EmptyCallback : WalletEvent
