package app.gallery

import androidx.compose.runtime.Composer
import com.km.solrivo.R
import i2.c_2
import n3.i_2
import w1.d0_2

object AlbumEmptyView {
    /**
     * This is a composable lambda with no parameters besides composer and changed.
     */
    val emptyHintContent: Function2<Composer, Int, Unit> = c_2.c(-676174139, false) { composer: Composer, changed: Int ->
        // 可跳过时跳过重组，否则显示空相册提示
        if (changed and 3 != 2 || !composer.skipping) {
            d0_2.a(
                i_2.a(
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
                c4.i_2.h(c4.i_2.b.a()),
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
