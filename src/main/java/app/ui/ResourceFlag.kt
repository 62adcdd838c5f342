/*
 * Concrete ResourceMarker, and so a WalletEvent, carrying one enabled flag.
 */
package app.ui

class ResourceFlag(val enabled: Boolean): ResourceMarker
