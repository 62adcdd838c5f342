/*
 * Enumerates the two media kinds a value can take: Pic and Video.
 */
package app.navigation

enum class MediaType {
    Pic,
    Video
}
