/*
 * Levels and score read by HonorLevelRow; all default to zero, score shown.
 */
package app.counter

data class HonorLevelState(
    val guardLevel: Int = 0,
    val userLevel: Int = 0,
    val liveLevel: Int = 0,
    val score: Float = 0f,
    val isHideScore: Boolean = false
)
