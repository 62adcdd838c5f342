/*
 * A failed purchase result carrying a message and an error code.
 */
package app.ui

class PurchaseError(val msg: String, val code: Int) : ResourceMarker
