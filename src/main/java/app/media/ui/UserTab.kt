/*
 * Names two user views: a page and a card.
 */
package app.media.ui

enum class UserTab {
    USER_PAGE, USER_CARD
}
