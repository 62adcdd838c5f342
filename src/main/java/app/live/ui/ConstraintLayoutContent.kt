/*
 * Emits the children of a ConstraintLayout: an 80dp cropped image at the top center, a title just
 * below it, and an optional badge pinned to the parent's top end. Each composition first writes
 * the flag state, so any measure policy reading it measures again. It then resets the scope and
 * declares the references anew. Finally it compares the scope's helpers hash from before the reset
 * with the value after the children are declared, and if they differ it runs onToggle after the
 * composition is applied.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.live.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

/**
 * ConstraintLayout 内容
 */
@OptIn(ExperimentalGlideComposeApi::class)
internal class ConstraintLayoutContent(
    private val flag: MutableState<Unit>,
    private val constraintRef: ConstraintLayoutScope,
    private val onToggle: () -> Unit,
    private val style: LiveScreen.GiftListState,
    private val showImage: Boolean,
) {
    @Composable
    operator fun invoke() {
        // 通知测量策略内容已重组
        flag.value = Unit
        // Captured before reset so the value after the references and helpers are declared again
        // can be compared against it.
        val previousHelpersHashCode = constraintRef.helpersHashCode
        // Reset runs before createRefs so the references are handed out afresh on each composition
        // rather than accumulating across recompositions.
        constraintRef.reset()
        with(constraintRef) {
            // The badge reference is created even when no badge is shown, in which case no
            // composable is attached to it.
            val (image, title, badge) = createRefs()
            GlideImage(
                model = style.imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(image, CenterConstraints)
                    .size(80.dp),
                contentScale = ContentScale.Crop,
                // 置灰：饱和度设为 0
                colorFilter = if (showImage) {
                    // When showImage is true the image is drawn with saturation 0, i.e. grey; when
                    // false, no filter is applied and the original colors stay.
                    ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) })
                } else {
                    null
                },
            )
            Text(
                text = style.title,
                modifier = Modifier
                    .constrainAs(title, AnchorConstraints(image))
                    .padding(start = 5.dp),
                style = TextStyle(color = Color(0xFF111520), fontSize = 13.sp),
            )
            // The badge box is composed only for a non-empty badge string, so an empty string
            // leaves the top-end corner empty.
            if (style.badge.isNotEmpty()) {
                Box(
                    modifier = Modifier
                        .constrainAs(badge) {
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                        }
                        .background(Color(0xFF333333), RoundedCornerShape(8.dp))
                        .padding(horizontal = 7.dp),
                ) {
                    Text(
                        text = style.badge,
                        style = TextStyle(color = Color.White, fontSize = 12.sp),
                    )
                }
            }
        }
        // 辅助约束变化时请求重新测量
        if (constraintRef.helpersHashCode != previousHelpersHashCode) {
            // SideEffect runs after this composition is applied, so onToggle fires once the new
            // helpers are in place rather than in the middle of composing.
            SideEffect(onToggle)
        }
    }
}
