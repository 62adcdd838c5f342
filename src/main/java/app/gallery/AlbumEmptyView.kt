package app.gallery

import androidx.compose.runtime.Composer
import com.km.solrivo.R
import androidx.compose.material3.Text
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

object AlbumEmptyView {
    /**
     * This is a composable lambda with no parameters besides composer and changed.
     */
    val emptyHintContent: Function2<Composer, Int, Unit> = composableLambdaInstance(-676174139, false) { composer: Composer, changed: Int ->
        // 可跳过时跳过重组，否则显示空相册提示
        if (changed and 3 != 2 || !composer.skipping) {
            Text(
                stringResource(
                    R.string.album_empty_hint,
                    composer,
                    0
                ),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                TextAlign.Center,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                130558
            )
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
}
