/*
 * Selects which badge layout and icon set PrineMex uses.
 */
package app.prinemex

enum class AnchorSize {
    SMALL,
    LARGE
}
