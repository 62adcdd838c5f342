/*
 * Enumerates the three kinds of feedback: a comment, a score or a like.
 */
package feedback

enum class FeedbackType {
    COMMENT, SCORE, LIKE
}
