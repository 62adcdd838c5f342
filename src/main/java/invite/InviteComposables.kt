package invite

import androidx.compose.runtime.Composable
import loadstate.EndOfListFooter
import loadstate.LoadingIndicator

/**
 * Shared list slots: the header always shows the loading indicator, the footer the end-of-list
 * marker.
 */
object InviteComposables {
    val itemHeader: @Composable i1.c_2.() -> Unit = {
        LoadingIndicator()
    }

    val itemFooter: @Composable i1.c_2.() -> Unit = {
        EndOfListFooter()
    }
}
