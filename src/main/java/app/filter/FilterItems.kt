/*
 * Provides composable lambdas that draw the filter screen's text: fixed labels read from string
 * resources, captions for selected numeric ranges, and the caption of the filter button. Range
 * captions take the current float range as their argument, so a caller passes the range again on
 * each recomposition.
 */
package app.filter

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.solrivo.R
import kotlin.ranges.ClosedFloatingPointRange

object FilterItems {
  val heIsLabel: @Composable () -> Unit = {
    // Label: He is
    Text(
      text = stringResource(id = R.string.he_is)
    )
  }

  val ageLabel: @Composable () -> Unit = {
    // Label: Age
    Text(
      text = stringResource(id = R.string.age)
    )
  }

  /**
   * Both bounds are cut toward zero by toInt before FilterPanel.ageLabel formats them, so a range
   * of 18.7..35.9 shows as 18 and 35.
   */
  val ageRangeSlider: @Composable (ClosedFloatingPointRange<Float>) -> Unit = {
    Text(
      text = FilterPanel.ageLabel(it.start.toInt(), it.endInclusive.toInt())
    )
  }

  val heightLabel: @Composable () -> Unit = {
    // Label: Height
    Text(
      text = stringResource(id = R.string.height)
    )
  }

  /**
   * Uses the same truncation as the age caption, so 150.9..190.2 becomes 150 and 190.
   */
  val heightRangeSlider: @Composable (ClosedFloatingPointRange<Float>) -> Unit = {
    // Text for the selected height range
    Text(
      text = FilterPanel.heightLabel(it.start.toInt(), it.endInclusive.toInt())
    )
  }

  val weightLabel: @Composable () -> Unit = {
    Text(
      text = stringResource(id = R.string.weight)
    )
  }

  /**
   * Weight bounds are truncated the same way, so 60.99 is passed as 60.
   */
  val weightRangeSlider: @Composable (ClosedFloatingPointRange<Float>) -> Unit = {
    // Text for the selected weight range
    Text(
      text = FilterPanel.weightLabel(it.start.toInt(), it.endInclusive.toInt())
    )
  }

  val bodyTypeLabel: @Composable () -> Unit = {
    // Label: His body type
    Text(
      text = stringResource(id = R.string.his_body_type)
    )
  }

  val starLabel: @Composable () -> Unit = {
    Text(
      text = stringResource(id = R.string.his_star)
    )
  }

  val filterNowButton: @Composable () -> Unit = {
    Text(
      text = stringResource(id = R.string.filter_now)
    )
  }
}
