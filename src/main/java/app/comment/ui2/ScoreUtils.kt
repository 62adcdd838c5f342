/*
 * Small helpers for moment pictures: pick an image URL and compute a clamped cover ratio.
 */
package app.comment.ui2

/**
 * Uses rawPic when preferRaw is set or there is no thumbnail. A null choice yields "".
 */
fun MomentApi.MomentPicBean.pickText(preferRaw: Boolean): String {
    return if (thumbPic.isNullOrEmpty() || preferRaw) {
        rawPic ?: ""
    } else {
        thumbPic ?: ""
    }
}

fun MomentApi.CoverRatio.aspectRatio(): Float {
    // Example: 1080x1920 gives 0.5625, clamped to 0.75. A height of 0 with a positive width gives
    // infinity, clamped to 4/3.
    return (width.toFloat() / height).coerceIn(0.75f, 4f / 3f)
}
