/*
 * Lists the two kinds of party a member can have: video or mic.
 */
package app.live.ui2

enum class PartyType {
    VIDEO,
    MIC,
}
