package app.passby

import androidx.compose.runtime.Composable
import app.loadstate.ListFooters
import com.km.core.R
import i1.c_2

/**
 * Footer content for the end of the list, with text only_show_20.
 */
val content: @Composable c_2.() -> Unit = {
    ListFooters.EndOfListFooter(textRes = R.string.only_show_20)
}
