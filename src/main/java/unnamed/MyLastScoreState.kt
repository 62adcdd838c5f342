/*
 * Immutable value; as a data class it gets equals, hashCode and copy.
 */
package unnamed

data class MyLastScoreState(
    val index: Int,
    val id: String,
    val score: Int,
    val scoreId: String?,
    val content: String,
    val isAnonymity: Boolean,
)
