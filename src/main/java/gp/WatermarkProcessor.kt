package gp

/**
 * Burns a watermark into a recorded video (the screen recording's save). Re-encoding frames needs
 * the device's video codecs, which this build does not drive: it reports that no watermark was
 * added, and the caller saves the original recording.
 */
class WatermarkProcessor {
    fun addWatermark(inputPath: String, outputPath: String, provider: WatermarkProvider): Boolean = false
}
