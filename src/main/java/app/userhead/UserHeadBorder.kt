/*
 * Border settings for an avatar: stroke width, color and outline shape.
 */
package app.userhead

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

data class UserHeadBorder (
    val width: Dp,
    val color: Color,
    val shape: Shape
)
