package gp

/** A watermark's pixels (ARGB, row-major, width by height) and where it goes on the frame (x, y from the top left). */
class WatermarkBitmap(val pixels: IntArray, val width: Int, val height: Int, val x: Int, val y: Int)
