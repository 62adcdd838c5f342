package shape

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape

/** Corner shapes for views that take a Compose shape from Java (user heads in the message lists). */
object CornerShapes {
    /** Corners rounded by [percent] % of the shorter side; 50 gives a circle. */
    @JvmStatic
    fun rounded(percent: Int): Shape = RoundedCornerShape(percent)
}
