/*
 * Renders the body below the search field in one of two modes chosen by the caller: location
 * search results inside a ScreenStateLayout, or a titled list of past keywords. Both modes start
 * 11dp down and fill the height that is left. Clicks on history entries go to onHistoryClick,
 * while the results content receives onLocationSelected.
 */
package app.map

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.design.Theme
import app.map3.MapMakeFriendState
import app.map3.SearchLocationResult
import app.navigation.stringResource
import app.ui.state.ScreenStateLayout
import com.km.core.R

/**
 * Shows either the location search results or the search history list.
 */
internal class SearchHistoryContent(
    private val state: MapMakeFriendState,
    private val onLocationSelected: (SearchLocationResult) -> Unit,
    private val onHistoryClick: (String) -> Unit
) {
    @Composable
    fun renderContent(showLocations: Boolean) {
        if (showLocations) {
            Column(Modifier.fillMaxSize()) {
                Spacer(Modifier.height(11.dp))
                // derivedStateOf evaluates SearchQueryState over the shared state and is
                // remembered without keys. The same derived state therefore survives
                // recompositions and is recomputed only when snapshot state it reads changes.
                val searchState = remember { derivedStateOf(SearchQueryState(state)) }
                ScreenStateLayout(
                    Modifier.fillMaxSize().weight(1f, false),
                    searchState.value
                ) {
                    HistoryScreenContent(state, onLocationSelected)
                }
            }
        } else {
            Column(Modifier.fillMaxSize()) {
                Spacer(Modifier.height(11.dp))
                val titleHistory = stringResource(R.string.search_history_title)
                Text(
                    text = titleHistory,
                    modifier = Modifier.padding(start = 12.dp),
                    style = TextStyle(
                        fontSize = 13.sp,
                        color = Theme.colors.primary,
                        fontWeight = FontWeight.Medium
                    )
                )
                Spacer(Modifier.height(8.dp))
                // The builder is keyed on the state and the callback, so a new one is made only
                // when either of them changes.
                val listContent = remember(state, onHistoryClick) { HistoryListBuilder(state, onHistoryClick) }
                // weight(1f, false) limits the list to the space left under the title without
                // forcing it to fill that space. The 40dp bottom padding lets the last item scroll
                // clear of the edge.
                LazyColumn(
                    modifier = Modifier.fillMaxSize().weight(1f, false),
                    contentPadding = PaddingValues(bottom = 40.dp),
                    content = listContent
                )
            }
        }
    }
}
