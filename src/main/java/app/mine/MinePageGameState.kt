/*
 * Holds the immutable data for one game entry, read by GameList.
 */
package app.mine

data class MinePageGameState(
    val id: Int,
    val url: String,
    val cover: String,
    val name: String
)
