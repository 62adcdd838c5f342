/*
 * Paints a solid rounded rectangle in one colour, filling whatever bounds it is drawn into.
 * Compose hands it alpha and a colour filter, which it stores and uses in onDraw.
 */
package app.media.ui

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp

/**
 * 圆角色块绘制器
 */
internal class CornerColorPainter(
    private val color: Color,
    private val cornerSize: Dp
) : Painter() {
    /**
     * Unspecified means there is no intrinsic size, so the layout sizes the painter from its
     * constraints.
     */
    override val intrinsicSize: Size = Size.Unspecified
    private var alpha: Float = 1f
    private var colorFilter: ColorFilter? = null

    /**
     * Returning true tells Compose that the painter applies alpha itself, so no extra layer is
     * needed.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    /**
     * Alpha and colorFilter are left out, so painters that differ only in those compare equal, and
     * hashCode matches this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CornerColorPainter) return false
        if (color != other.color) return false
        if (cornerSize != other.cornerSize) return false
        return true
    }

    override fun hashCode(): Int {
        var result = color.hashCode()
        result = 31 * result + cornerSize.hashCode()
        return result
    }

    /**
     * cornerSize is converted with the scope's density at draw time, so one instance works across
     * densities.
     */
    override fun DrawScope.onDraw() {
        drawRoundRect(
            color = color,
            cornerRadius = CornerRadius(cornerSize.toPx()),
            alpha = alpha,
            colorFilter = colorFilter
        )
    }

    override fun toString(): String {
        return "CornerColorPainter(color=$color, cornerSize=$cornerSize)"
    }
}
