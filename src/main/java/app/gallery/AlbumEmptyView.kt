/*
 * Supplies a composable lambda that shows the empty-album hint string from resources as
 * centre-aligned text.
 */
package app.gallery

import androidx.compose.runtime.Composable
import com.km.solrivo.R
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

object AlbumEmptyView {
    /** The empty album's hint text, centred. */
    val emptyHintContent: @Composable () -> Unit = {
        Text(stringResource(R.string.album_empty_hint), textAlign = TextAlign.Center)
    }
}
