package gp

/** Draws the watermark when the processor asks for it. */
fun interface WatermarkProvider {
    fun provide(): WatermarkBitmap
}
