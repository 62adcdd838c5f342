/*
 * Holds one global mutable switch, off by default, shared across the process.
 */
package app.welvilio.ui

object WelviLioFlags {
    var enabled = false
}
