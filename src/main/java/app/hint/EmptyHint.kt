/*
 * Draws an empty-state placeholder: a 90 dp image above a composable hint, both centred in a
 * column. The defaults for both come from hintPropertiesLocal. An ancestor can swap the image or
 * hint for a whole subtree by providing new EmptyHintProperties, while explicit arguments still
 * win for a single call.
 */
package app.hint

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.core.R

/*
* Empty hint
* */
object EmptyHint {

    /**
     * EmptyHintProperties uses this lambda as its default hint, so every default instance shares
     * the same text.
     */
    private val defaultHint = EmptyHintComposables.emptyHintLambda

    data class EmptyHintProperties(
        @DrawableRes val hintSrc: Int = R.drawable.img_default_blank,
        val hint: @Composable () -> Unit = defaultHint
    )

    /**
     * Because EmptyHint reads current in its default parameters, providing a new value changes
     * only calls that leave those parameters out.
     */
    val hintPropertiesLocal = compositionLocalOf { EmptyHintProperties() }

    @Composable
    fun EmptyHint(
        modifier: Modifier = Modifier,
        @DrawableRes hintSrc: Int = hintPropertiesLocal.current.hintSrc,
        hint: @Composable () -> Unit = hintPropertiesLocal.current.hint
    ) {
        Column(modifier = modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            Image(painter = painterResource(hintSrc), contentDescription = null, modifier = Modifier.size(90.dp))
            Spacer(Modifier.height(7.dp))
            // Material Text inside hint reads LocalTextStyle, so hint text without its own style
            // comes out grey at 13 sp.
            CompositionLocalProvider(LocalTextStyle provides TextStyle(color = Color(0xFF999999), fontSize = 13.sp, fontWeight = FontWeight.Normal)) {
                hint.invoke()
            }
        }
    }
}
