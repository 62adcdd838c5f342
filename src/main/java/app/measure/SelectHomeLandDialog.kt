/*
 * Shows a bottom sheet where the user picks a country and then one of its cities from two
 * side-by-side pickers, each driven by its own pager state. Show wraps Content in a full-width
 * Dialog. Content derives the city names from the country pager's current page and resets the city
 * pager whenever that list changes. On confirm, it maps both current pages back to a country and
 * an optional city. Tapping the empty area above the sheet dismisses it.
 */
package app.measure

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.measure.DialogWithClose
import app.measure.HomelandSelectComposables
import app.media.ui.LabelList
import app.media.ui.ToggleSwitch
import app.photos.UserApi
import com.km.core.R
import kotlinx.collections.immutable.ImmutableList

object SelectHomeLandDialog {
  /**
   * Only the countries are held here; each country carries its own list of cities, which the city
   * picker reads.
   */
  data class SelectHomeLandState(val countryList: ImmutableList<UserApi.HometownCountry>)

  /**
   * Turning off the platform default width lets the content span the whole screen, so the sheet
   * can stretch edge to edge.
   */
  @Composable fun Show(state: SelectHomeLandState, onDismissRequest: () -> Unit, onConfirm: (UserApi.HometownCountry, UserApi.HometownCity?) -> Unit) {
    Dialog(onDismissRequest = onDismissRequest, properties = DialogProperties(usePlatformDefaultWidth = false)) {
      Content(state = state, onDismiss = onDismissRequest, onConfirm = onConfirm)
    }
  }
  @Composable fun Content(modifier: Modifier = Modifier, state: SelectHomeLandState, onDismiss: () -> Unit, onConfirm: (UserApi.HometownCountry, UserApi.HometownCity?) -> Unit) {
    // The pager reads the page count through this lambda, so an empty country list yields a pager
    // with zero pages.
    val countryPagerState = rememberPagerState { state.countryCount }
    // Because of the state key, the names are rebuilt only when a state that is not equal to the
    // previous one arrives.
    val items = remember(state) { state.countryList.map { it.name } }
    // Reading currentPage inside derivedStateOf makes this list recompute when the country pager
    // settles on another page; for example, moving from page 0 to page 1 swaps in the names of
    // country 1's cities.
    val cityNameList by remember(state) { derivedStateOf { state.citiesForCountry(countryPagerState) } }
    // The page count follows the derived city list, so it changes whenever the selected country
    // changes.
    val cityPagerState = rememberPagerState { cityNameList.size }
    // Jump back to the first city whenever the city list changes
    LaunchedEffect(state) {
      // snapshotFlow also emits the current list when collection starts, so the city pager begins
      // at page 0; the effect restarts whenever a new state arrives.
      snapshotFlow { cityNameList }.collect { cityPagerState.scrollToPage(0) }
    }
    Column(modifier = modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
      val interactionSource = remember { MutableInteractionSource() }
      // With weight(1f), this box takes all the height left above the sheet and pushes the sheet
      // to the bottom. A null indication means a tap dismisses without any ripple.
      Box(modifier = Modifier.fillMaxSize().weight(1f).clickable(interactionSource = interactionSource, indication = null) { onDismiss() })
      Column(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp)).background(Color.White)) {
        DialogWithClose.Dialog(title = HomelandSelectComposables.homelandContent, onClose = { onDismiss() })
        Spacer(modifier = Modifier.height(20.dp))
        Column {
          Row(modifier = Modifier.padding(horizontal = 25.dp)) {
            // The headers use the same weights and spacer as the pickers below, so each title sits
            // centred over its column.
            Text(text = stringResource(id = R.string.core_county_and_area), modifier = Modifier.fillMaxWidth().weight(1f, fill = false), textAlign = TextAlign.Center, style = TextStyle(color = Color.Black, fontSize = 15.sp))
            Spacer(modifier = Modifier.width(5.dp))
            Text(text = stringResource(id = R.string.core_city), modifier = Modifier.fillMaxWidth().weight(1f, fill = false), textAlign = TextAlign.Center, style = TextStyle(color = Color.Black, fontSize = 15.sp))
          }
          Box(modifier = Modifier.fillMaxWidth()) {
            // Rounded band centred behind the two pickers
            Box(modifier = Modifier.align(Alignment.Center).fillMaxWidth().padding(25.dp).height(30.dp).background(Color(0xFFF0F2F5), RoundedCornerShape(10.dp)))
            Row(modifier = Modifier.padding(horizontal = 25.dp), verticalAlignment = Alignment.CenterVertically) {
              // Both pickers get equal weight, so the country and city columns split the width
              // evenly.
              LabelList(Modifier.fillMaxWidth().weight(1f, fill = false), state = countryPagerState, data = items)
              Spacer(modifier = Modifier.width(5.dp))
              LabelList(Modifier.fillMaxWidth().weight(1f, fill = false), state = cityPagerState, data = cityNameList)
            }
          }
        }
        Spacer(modifier = Modifier.height(35.dp))
        // The confirm action reads both pagers' current pages at click time rather than caching
        // the selection.
        ToggleSwitch(
          Modifier.padding(horizontal = 32.5.dp).padding(bottom = 30.dp),
          content = HomelandSelectComposables.confirmContent,
          onClick = { state.onConfirmSelection(countryPagerState, cityPagerState, onConfirm, it) },
        )
      }
    }
  }

  private val SelectHomeLandState.countryCount: Int get() = countryList.size
  /**
   * Guarding the empty case avoids indexing into an empty country list while the pager reports
   * page 0.
   */
  private fun SelectHomeLandState.citiesForCountry(countryPagerState: PagerState): List<String> {
    return when {
      countryList.isEmpty() -> emptyList<String>()
      else -> countryList[countryPagerState.currentPage].cities.map { it.name }
    }
  }
  /**
   * If the country page is out of range, this returns without calling onConfirm. The city is null
   * when the country has no cities or the city page lies beyond its list.
   */
  private fun SelectHomeLandState.onConfirmSelection(countryPagerState: PagerState, cityPagerState: PagerState, onConfirm: (UserApi.HometownCountry, UserApi.HometownCity?) -> Unit, setLoadingFlag: Boolean) {
    val country = countryList.getOrNull(countryPagerState.currentPage) ?: return
    onConfirm(country, country.cities.getOrNull(cityPagerState.currentPage))
  }
}
