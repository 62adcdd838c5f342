package app.profile

import androidx.compose.foundation.layout.q_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import compose.scrollable.d0_2
import com.bumptech.glide.integration.compose.g_2
import androidx.compose.ui.unit.dp
import androidx.compose.ui.layout.ContentScale
import m9.c_2
import q2.e_2

object MomentComposables {
    /**
     * Draws only when state is g_2.c_2; any other state renders nothing.
     */
    val glideContent: @Composable c_2.() -> Unit = {
        when (state) {
            is g_2.c_2 -> {
                // A null contentDescription gives accessibility services no label for this image.
                d0_2.a(
                    painter = a(),
                    contentDescription = null,
                    modifier = e_2
                        .a(q_2.f(Modifier), n1.g_2.c(8.dp)),
                    contentScale = ContentScale.a.a()
                )
            }
        }
    }
}
