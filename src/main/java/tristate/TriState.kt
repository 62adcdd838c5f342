/*
 * A three-state value: on, off, or indeterminate.
 */
package tristate

enum class TriState {
    On, Off, Indeterminate
}
