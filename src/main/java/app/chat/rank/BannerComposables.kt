package app.chat.rank

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import footer.EndOfListFooter
import footer.LoadingIndicator

/**
 * Global mutable slots: reassigning a field changes what every later caller of the getters
 * receives.
 */
object BannerComposables {
    @JvmField
    var instance: @Composable LazyItemScope.() -> Unit = {
        LoadingIndicator()
    }

    @JvmField
    var itemContent: @Composable LazyItemScope.() -> Unit = {
        EndOfListFooter()
    }

    fun getInstance(): @Composable LazyItemScope.() -> Unit = instance

    fun getItemContent(): @Composable LazyItemScope.() -> Unit = itemContent
}
