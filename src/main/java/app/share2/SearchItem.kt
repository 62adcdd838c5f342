package app.share2

/** What a moment share carries: the moment's id, its text and its picture (first image or video cover). */
data class SearchItem(
    val momentId: String,
    val content: String,
    val imageUrl: String,
)
