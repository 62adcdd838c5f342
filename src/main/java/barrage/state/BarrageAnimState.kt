/*
 * Animation stages of one barrage item, from not started to removal.
 */
package barrage.state

enum class BarrageAnimState {
    NOT_START,
    START,
    FULLY_DISPLAYED,
    REMOVE
}
