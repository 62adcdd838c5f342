/*
 * The single marker value for a purchase that succeeded.
 */
package app.ui

data object PurchaseSuccess : ResourceMarker
