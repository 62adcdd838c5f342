package utils

/** Picture size checks of the moment image viewer. */
object PictureUtils {
    /** A picture more than three times as tall as wide (or wide as tall) is shown zoomable at its own size. */
    @JvmStatic
    fun isLongImage(width: Int, height: Int): Boolean =
        width > 0 && height > 0 && (height > width * 3 || width > height * 3)
}
