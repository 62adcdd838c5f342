/*
 * Supplies profile-page labels: three plain localized text labels, and CountLabel, which lays out
 * any label slot and count slot side by side 4dp apart and centered vertically. The caller passes
 * both slots as composables and handles taps through one onClick.
 */
package app.mine

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.media.ui.throttledClickable
import com.km.solrivo.R

object UserPageLabels {
    /**
     * Each label reads its string during composition, so it follows the current locale and
     * configuration.
     */
    val winkLabel: @Composable () -> Unit = { Text(stringResource(R.string.user_page_wink)) }
    val focusLabel: @Composable () -> Unit = { Text(stringResource(R.string.user_page_focus)) }
    val fansLabel: @Composable () -> Unit = { Text(stringResource(R.string.user_page_fans)) }

    /** A count after its label ("Fans 12"); the whole pair is one tap target. */
    @Composable
    fun CountLabel(
        label: @Composable () -> Unit,
        count: @Composable () -> Unit,
        onClick: () -> Unit,
    ) {
        Row(
            modifier = Modifier.throttledClickable(onClick = onClick),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each slot gets its own provider, so the label's grey 13sp style and the count's dark
            // 16sp medium style stay scoped to that slot and do not leak into the other.
            CompositionLocalProvider(LocalTextStyle provides TextStyle(color = Color(0xFF858693), fontSize = 13.sp)) {
                label()
            }
            CompositionLocalProvider(
                LocalTextStyle provides TextStyle(color = Color(0xFF111520), fontSize = 16.sp, fontWeight = FontWeight.Medium)
            ) {
                count()
            }
        }
    }
}
