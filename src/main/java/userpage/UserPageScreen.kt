/*
 * Holds the composable entry point for the user page. It takes a modifier and a UserPageViewModel,
 * which defaults to the one scoped by viewModel(), and emits no UI.
 */
package userpage

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quavovo.solrivo.function.user_page.UserPageViewModel
import java.text.SimpleDateFormat
import java.util.Locale

object UserPageScreen {

    private val YEAR_MONTH_FORMAT = SimpleDateFormat("yy-MM", Locale.US)

    @Composable
    fun Content(
        modifier: Modifier = Modifier,
        model: UserPageViewModel = viewModel(),
    ) {
    }
}
