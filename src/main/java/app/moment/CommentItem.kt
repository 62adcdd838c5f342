package app.moment

/**
 * An entry of a moments feed: a moment ([MomentItemState]) or the banner row
 * ([MomentUserList]).
 */
sealed interface CommentItem
