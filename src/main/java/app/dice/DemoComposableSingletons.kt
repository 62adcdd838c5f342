/*
 * Compose content lambdas kept as single shared values, so each is created once rather than
 * rebuilt on every recomposition. Two are content for AnimatedVisibility: both show the asset
 * "pk_ks_jdt.svga" at a fixed 375 x 16 dp, and one is turned upside down. Seven are button labels
 * for RowScope slots; the fourth to sixth repeat the first three texts, and the seventh is a reset
 * label. The last is AnimatedContent content keyed on a nullable CountState. It shows the count as
 * text, or reserves empty space when there is no count.
 */
package app.dice

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.media.ui.SvgaAsset

object DemoComposableSingletons {
    /**
     * The AnimatedVisibilityScope receiver lets this lambda be passed straight to
     * AnimatedVisibility as its content.
     */
    val SvgVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        SvgaAsset(
            modifier = Modifier.size(width = 375.dp, height = 16.dp),
            fileName = "pk_ks_jdt.svga",
        )
    }

    /**
     * The graphics layer rotates about its centre by default, so 180 degrees flips the drawing
     * upside down and left to right in place.
     */
    private fun GraphicsLayerScope.rotateLayerBy180() {
        rotationZ = 180f
    }

    /**
     * The layer is applied before size, so the whole 375 x 16 dp box turns and its layout bounds
     * stay the same.
     */
    val RotatedSvgVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        val modifier = Modifier
            .graphicsLayer { rotateLayerBy180() }
            .size(width = 375.dp, height = 16.dp)
        SvgaAsset(
            modifier = modifier,
            fileName = "pk_ks_jdt.svga",
        )
    }

    /**
     * The RowScope receiver matches the content slot of a Material button.
     */
    val FirstButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = "点我+100")
    }

    val SecondButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = "点我+500")
    }

    val ThirdButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = "点我+1000")
    }

    val FourthButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = "点我+100")
    }

    val FifthButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = "点我+500")
    }

    val SixthButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = "点我+1000")
    }

    val SeventhButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = "点我重置")
    }

    /**
     * The lambda receives the AnimatedContent target state. For a CountState of 100 it shows
     * "+100" in white 10 sp text.
     */
    val AnimatedCountContent: @Composable AnimatedContentScope.(CountState?) -> Unit = {
        if (it != null) {
            val count = it.count
            val style = TextStyle(
                color = Color.White,
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
            )
            Text(text = "+${count}", style = style)
        } else {
            // When the state is null, an empty Box 100 dp tall still takes up space in the layout.
            Box(
                modifier = Modifier.height(100.dp),
            )
        }
    }
}
