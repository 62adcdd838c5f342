/*
 * Seat stream kind; PartySeatState holds it as nullable.
 */
package app.invite

enum class StreamType {
    Video,
    Voice
}
