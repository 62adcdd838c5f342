/*
 * A bottom-sheet birthday picker with three paged label lists for year, month and day. The year
 * and month pager states feed a derived day count, computed with a shared Calendar, which drives
 * the day list and the day pager's page count. Tapping the blank area above the sheet or the
 * dialog's close control calls onDismiss. The confirm switch reads each pager's current page and
 * passes year, month and day as a Triple.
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
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.media.ui.LabelList
import app.media.ui.ToggleSwitch
import java.util.Calendar
import kotlin.Triple

object DatePickerDialog {
  /**
   * This range includes both ends, so it holds 63 entries at indexes 0 to 62.
   */
  private val years: List<String> = (1944..2006).map { it.toString() }

  private val months: List<String> = (1..12).map { it.toString() } // 12 months

  /**
   * One instance is reused for every computation of the day count. Its fields reflect only the
   * last selection that was computed.
   */
  private val calendar = Calendar.getInstance()

  @Composable
  fun showDatePicker(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    onConfirm: (Triple<Int, Int, Int>) -> Unit
  ) {

    // Page 46 is years[46], which is 1944 + 46 = 1990.
    val yearState =
      rememberPagerState(pageCount = { years.size }, initialPage = 46)
    // Page 0 is month "1". Months here are 1-based, unlike Calendar's.
    val monthState =
      rememberPagerState(pageCount = { months.size }, initialPage = 0)

    // derivedStateOf reads both currentPage values, so the day count is recomputed whenever either
    // pager lands on a new page. For example, year 2000 and month 2 give set(2000, 2, 0). The
    // default lenient Calendar rolls that back to February 29, so the result is 29.
    val days by remember {
      derivedStateOf {
        val selectedYear = years[yearState.currentPage].toInt()
        val selectedMonth = months[monthState.currentPage].toInt()
        // Calendar months are 0-indexed, so day 0 of the following month is the last day of the selected one
        calendar.set(selectedYear, selectedMonth, 0)

        calendar.get(Calendar.DAY_OF_MONTH)
      }
    }

    // The list is rebuilt only when days changes. For example, 29 gives "1" to "29".
    val dayList by remember {
      derivedStateOf {
        (1..days).map { it.toString() }
      }
    }

    // The page-count lambda reads dayList, so the day pager's length follows the selected month.
    val dayState =
      rememberPagerState(pageCount = { dayList.size }, initialPage = 0)

    // Passing this source with indication set to null means the dismiss area shows no ripple when
    // tapped.
    val dismissClickInteractionSource = remember { MutableInteractionSource() }

    Column(
      modifier.fillMaxSize(),
      verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
      // weight(1f) lets this blank box fill all the height above the sheet.
      Box(
        modifier = Modifier.fillMaxSize().weight(1f)
          .clickable(
            interactionSource = dismissClickInteractionSource,
            indication = null,
            onClick = onDismiss
          )
      )
      Column(
        modifier =
          Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp))
            .background(color = Color.White),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
      ) {
        DialogWithClose.Dialog(
          title = BirthdaySelectComposables.birthdayContent,
          onClose = onDismiss
        )
        Spacer(modifier = Modifier.height(10.dp))
        Box(
          modifier = Modifier.fillMaxWidth(),
          contentAlignment = Alignment.TopStart
        ) {
          // Highlight band behind the selected row of the pickers
          Box(
            modifier = Modifier
              .align(Alignment.Center)
              .fillMaxWidth()
              .padding(25.dp)
              .height(30.dp)
              .background(Color(0xFFF0F2F5), RoundedCornerShape(10.dp))
          )
          // The weighted spacers split the space left after the 60dp side padding, so the three
          // 65dp lists spread evenly across it.
          Row(
            modifier = Modifier.padding(horizontal = 60.dp),
            verticalAlignment = Alignment.CenterVertically
          ) {
            LabelList(Modifier.width(65.dp), yearState, years)
            Spacer(modifier = Modifier.fillMaxWidth().weight(1f))
            LabelList(Modifier.width(65.dp), monthState, months)
            Spacer(modifier = Modifier.fillMaxWidth().weight(1f))
            LabelList(Modifier.width(65.dp), dayState, dayList)
          }
        }
        Spacer(modifier = Modifier.height(35.dp))
        // The pages are read when the switch is clicked, not when it is composed. For example, the
        // initial pages 46, 0 and 0 yield Triple(1990, 1, 1).
        ToggleSwitch(
          Modifier.padding(horizontal = 32.5.dp).padding(bottom = 30.dp),
          BirthdaySelectComposables.confirmContent,
          onClick = {
            onConfirm.invoke(
              Triple(
                years[yearState.currentPage].toInt(),
                months[monthState.currentPage].toInt(),
                dayList[dayState.currentPage].toInt()
              )
            )
          }
        )
      }
    }
  }
}
