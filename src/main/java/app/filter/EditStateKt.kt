/*
 * Copies another EditState into this one in place. Each list is cleared and refilled rather than
 * replaced, so its identity stays the same for observers. starsSecond and starsThird are copied
 * only when copyFirstOption is true.
 */
package app.filter

fun EditState.copyFrom(other: EditState, copyFirstOption: Boolean = true) {
    setVisible(other.isVisible())
    if (copyFirstOption) {
        getStarsSecond().clear()
        getStarsSecond().addAll(other.getStarsSecond())
        getStarsThird().clear()
        getStarsThird().addAll(other.getStarsThird())
    }
    getStarsFirst().clear()
    getStarsFirst().addAll(other.getStarsFirst())
    setWidthRange(other.getWidthRange())
    setHeightRange(other.getHeightRange())
    setRadiusRange(other.getRadiusRange())
    getStarsFourth().clear()
    getStarsFourth().addAll(other.getStarsFourth())
    getStarIds().clear()
    getStarIds().addAll(other.getStarIds())
}
