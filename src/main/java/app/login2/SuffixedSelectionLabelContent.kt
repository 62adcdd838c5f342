package app.login2

import androidx.compose.runtime.Composable
import app.account.LoginViewModel.UiState
import c4.TextAlign
import w1.Text

internal class SuffixedSelectionLabelContent(
    private val homeland: UiState.Homeland
) {
    @Composable
    fun Content() {
        val countryName = homeland.country.countryName
        val cityName = homeland.city?.cityName.orEmpty()
        Text(
            text = countryName + cityName,
            textAlign = TextAlign.Center
        )
    }
}
