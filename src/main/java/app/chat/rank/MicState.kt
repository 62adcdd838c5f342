/*
 * The three microphone states that micStateIconLambda maps to icons.
 */
package app.chat.rank

enum class MicState {
    Close, Talking, Silent
}
