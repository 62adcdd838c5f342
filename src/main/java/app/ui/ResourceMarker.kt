/*
 * Marker subtype of WalletEvent; it declares no members of its own.
 */
package app.ui

interface ResourceMarker : WalletEvent
