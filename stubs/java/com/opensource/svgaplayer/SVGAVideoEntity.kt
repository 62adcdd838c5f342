// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android, not served here). The parser reads an .svga file's
// header (size, frame rate, frame count) and the view steps through the frames raising the callbacks; nothing is
// drawn. Only what the app calls.
package com.opensource.svgaplayer

/** Size of an animation's canvas. */
class SVGARect(val x: Double, val y: Double, val width: Double, val height: Double)

/** A parsed animation: canvas size, frames per second and frame count. */
class SVGAVideoEntity internal constructor(width: Double, height: Double, val FPS: Int, val frames: Int) {
    val videoSize = SVGARect(0.0, 0.0, width, height)
}
