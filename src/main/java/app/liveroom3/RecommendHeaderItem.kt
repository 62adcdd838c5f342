/*
 * Builds a bold, black, 16 sp header text item for the recommendation grid, with 4 dp of vertical
 * padding.
 */
package app.liveroom3

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.core.R
import recommend.LiveViewModel.LiveTab

internal fun RecommendHeaderItem(tab: LiveTab): @Composable LazyGridItemScope.() -> Unit = {
  Text(
   text = stringResource(
    when(tab) {
     // The string is chosen by tab: Hot gets hot_user_recommend, and every other tab falls through
     // to more_recom.
     LiveTab.Hot -> R.string.hot_user_recommend
     else -> R.string.more_recom
    }
   ),
   style = TextStyle(
    color = Color.Black,
    fontSize = 16.sp,
    fontWeight = FontWeight.Bold
   ),
   modifier = Modifier
    .padding(vertical = 4.dp)
  )
}
