/*
 * Enumerates six message menu actions; no behaviour is attached here.
 */
package chat.holder

enum class MessageMenuAction {
    Quote,
    Copy,
    Delete,
    Bubble,
    Revoke,
    Translation,
}
