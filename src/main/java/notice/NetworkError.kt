package notice

import app.ui.WalletEvent

/**
 * Event sent by MapViewModel.saveSelection once the chosen position has been posted to
 * SharePositionBus, so the picking screen can close.
 */
class NetworkError : WalletEvent
