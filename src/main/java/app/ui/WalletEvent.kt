/*
 * Marker type for wallet events, such as the redirect event in WalletRedirectBus.
 */
package app.ui

interface WalletEvent
