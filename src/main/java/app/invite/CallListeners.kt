/*
 * Shared callback whose methods all keep the interface's empty default bodies.
 */
package app.invite

object CallListeners {
    val noOp: CallViewCallback = object : CallViewCallback {}
}
