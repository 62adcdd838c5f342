/*
 * Three fixed resolution choices, ordered PX360, PX480, PX720 by ordinal.
 */
package app.fans2

enum class VideoResolution {
    PX360,
    PX480,
    PX720,
}
