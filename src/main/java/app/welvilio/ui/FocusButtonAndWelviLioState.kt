/*
 * Holds a focus flag with a level and icon; level defaults to -1.
 */
package app.welvilio.ui

data class FocusButtonAndWelviLioState(
    val isFocus: Boolean = false,
    val level: Int = -1,
    val icon: String = "",
)
