/*
 * Holds two shared composable lambdas that draw a 75dp overlay icon only when passed true: a
 * static suspend icon, and a loading icon rotated by spinningModifier. Because they are vals in an
 * object, every caller reuses the same lambda instances.
 */
package app.moment.video

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.media.ui.spinningModifier
import com.km.solrivo.R

internal object ComposableSingletons {
    val suspendContent: @Composable (Boolean) -> Unit = {
        if (it) {
            val modifier = Modifier.size(75.dp)
            Image(
                painter = painterResource(id = R.drawable.dynamic_icon_suspend),
                contentDescription = null,
                modifier = modifier
            )
        }
    }
    val loadingContent: @Composable (Boolean) -> Unit = {
        if (it) {
            val modifier = Modifier
                .size(75.dp)
                .spinningModifier()
            Image(
                painter = painterResource(id = R.drawable.dynamic_icon_loading),
                contentDescription = null,
                modifier = modifier
            )
        }
    }
}
