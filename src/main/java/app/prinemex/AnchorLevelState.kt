/*
 * Holds the anchor level and badge size a badge is drawn from.
 */
package app.prinemex

data class AnchorLevelState(
    val level: Int = DEFAULT_LEVEL,
    val size: AnchorSize = AnchorSize.SMALL,
) {
    companion object {
        const val DEFAULT_LEVEL = 0
    }
}
