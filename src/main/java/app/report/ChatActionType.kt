/*
 * Chat action kinds, each with a private numeric code.
 */
package app.report

enum class ChatActionType(private val code: Int) {
    HI(1),
    GIFT(2),
    EXCHANGE(3),
}
