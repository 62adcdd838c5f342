/*
 * Shows a homeland as its country name followed directly by its city name, centred.
 */
package app.login2

import androidx.compose.runtime.Composable
import app.account.LoginViewModel.UiState
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material3.Text

internal class SuffixedSelectionLabelContent(
    private val homeland: UiState.Homeland
) {
    @Composable
    fun Content() {
        val countryName = homeland.country.name
        // A missing city adds nothing, so country "X" with no city shows just "X". No separator is
        // inserted.
        val cityName = homeland.city?.name.orEmpty()
        Text(
            text = countryName + cityName,
            textAlign = TextAlign.Center
        )
    }
}
