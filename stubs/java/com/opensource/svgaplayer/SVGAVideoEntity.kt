// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android, not served here). The parser reads an .svga file's
// header (size, frame rate, frame count), and of a 1.x file its pictures and where each sprite stands in each frame;
// the view steps through the frames raising the callbacks and draws those pictures (no shapes, masks or audio).
// Only what the app calls.
package com.opensource.svgaplayer

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF

/** Size of an animation's canvas. */
class SVGARect(val x: Double, val y: Double, val width: Double, val height: Double)

/** A parsed animation: canvas size, frames per second and frame count, and the sprites read (pictures). */
class SVGAVideoEntity internal constructor(
    width: Double,
    height: Double,
    val FPS: Int,
    val frames: Int,
    internal val sprites: List<Sprite> = emptyList(),
) {
    val videoSize = SVGARect(0.0, 0.0, width, height)

    /** A picture and where it stands in each frame. */
    internal class Sprite(val bitmap: Bitmap, val frames: List<Frame>)

    /** In one frame: the sprite's opacity, its box (layout: x, y, x + width, y + height) and the transform of that box on the canvas. */
    internal class Frame(val alpha: Float, val layout: RectF, val transform: Matrix)
}
