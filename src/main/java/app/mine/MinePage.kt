/*
 * Shows a section with a heading and four tappable tiles laid out two per row, each calling back
 * to its own click handler. MinePage picks each tile's color, icon and title and forwards the
 * callbacks, while MineItem draws the shared tile shape. Only the location tile depends on
 * endTime: when it is set, the tile adds an "opening" label next to its title and a subtitle with
 * the formatted end date. MineItem sets the default text style for its title and subtitle slots,
 * so plain Text calls inside them use that style.
 */
package app.mine

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.solrivo.R
import app.design.Theme
import app.media.ui.throttledClickable
import app.navigation.stringResource
import app.navigation.stringResourceFormat
import app.locale.DatePatternStyle
import app.locale.LocaleDateFormatCache

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun MinePage(
  modifier: Modifier = Modifier,
  endTime: Long? = null,
  onClickPackage: () -> Unit,
  onClickMall: () -> Unit,
  onClickLocationService: () -> Unit,
  onClickLiveSetting: () -> Unit,
) {
  Column(modifier.fillMaxWidth()) {
    Text(
      text = stringResource(R.string.user_service_mine_page),
      style = TextStyle(
        color = Theme.colors.textColor,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
      ),
    )
    Spacer(Modifier.height(15.dp))
    // With maxItemsInEachRow set to 2, the four tiles form two rows of two, with 10dp gaps in both
    // directions.
    FlowRow(
      horizontalArrangement = Arrangement.spacedBy(10.dp),
      verticalArrangement = Arrangement.spacedBy(10.dp),
      maxItemsInEachRow = 2,
    ) {
      // Each tile gets weight(1f, false), so the two tiles in a row share the width equally. fill
      // = false lets a tile take less than its share, but MineItem's fillMaxWidth widens it to the
      // full share.
      MineItem(
        Modifier.weight(1f, false),
        backgroundColor = Color(0xFFFEE9E5),
        icon = R.drawable.my_icon_bag_def,
        title = MainTabLabels.mineTabLabel,
        onClick = onClickPackage,
      )
      MineItem(
        Modifier.weight(1f, false),
        backgroundColor = Color(0xFFFFF4E6),
        icon = R.drawable.my_icon_mall_def,
        title = MainTabLabels.mallTabLabel,
        onClick = onClickMall,
      )
      MineItem(
        Modifier.weight(1f, false),
        backgroundColor = Color(0xFFEBF3FF),
        icon = R.drawable.my_icon_map_def,
        title = {
          Row(verticalAlignment = Alignment.CenterVertically) {
            // The weight with fill = false measures this text after the "opening" label. A long
            // title is then cut with an ellipsis instead of pushing the label out of the row.
            Text(
              text = stringResource(R.string.location_service_mine_page),
              modifier = Modifier.weight(1f, false),
              color = Theme.colors.textColor,
              fontSize = 15.sp,
              overflow = TextOverflow.Ellipsis,
              maxLines = 1,
            )
            if (endTime != null) {
              Spacer(Modifier.width(4.dp))
              Text(
                text = stringResource(R.string.is_opening),
                color = Theme.colors.textColor.copy(alpha = .3f),
                fontSize = 10.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
              )
            }
          }
        },
        subtitle = {
          if (endTime != null) {
            // endTime is in seconds
            val endTimeText = remember(endTime) {
              // remember(endTime) reruns the formatting only when endTime changes. Multiplying by
              // 1000 turns seconds into the milliseconds the formatter takes, so 1_700_000_000
              // becomes 1_700_000_000_000 as a Long.
              LocaleDateFormatCache.getFormat(DatePatternStyle.DateOnly).format(endTime * 1000)
            }
            Text(
              text = stringResourceFormat(R.string.s_end_time, endTimeText),
              overflow = TextOverflow.Ellipsis,
              maxLines = 1,
            )
          }
        },
        onClick = onClickLocationService,
      )
      MineItem(
        Modifier.weight(1f, false),
        backgroundColor = Color(0xFFF7F0FF),
        icon = R.drawable.my_icon_phone_def,
        title = MainTabLabels.liveServiceTabLabel,
        onClick = onClickLiveSetting,
      )
    }
  }
}

@Composable
private fun MineItem(
  modifier: Modifier = Modifier,
  backgroundColor: Color,
  @DrawableRes icon: Int,
  title: @Composable () -> Unit,
  subtitle: @Composable (() -> Unit)? = null,
  onClick: () -> Unit,
) {
  // The clip comes before background and throttledClickable, so both the fill and the ripple stay
  // inside the 10dp rounded corners. The fixed 50dp height sets the size of the icon below.
  Row(
    modifier
      .clip(RoundedCornerShape(10.dp))
      .fillMaxWidth()
      .height(50.dp)
      .background(backgroundColor)
      .throttledClickable(indication = ripple()) { onClick() },
  ) {
    // In a Row, weighted children are measured after the others. The image therefore takes its
    // width first and this text column gets the rest.
    Column(
      Modifier
        .padding(start = 12.dp, top = 8.dp)
        .fillMaxWidth()
        .weight(1f, false),
    ) {
      // Styles given through LocalTextStyle apply only to Text calls that don't set their own
      // values. Arguments passed directly, such as the 15sp and 10sp in the location title, still
      // override these defaults.
      CompositionLocalProvider(
        LocalTextStyle provides TextStyle(
          color = Theme.colors.textColor,
          fontSize = 15.sp,
        ),
      ) {
        title()
      }
      // This 1dp gap is added even when subtitle is null. In that case the column just holds the
      // title and an empty slot.
      Spacer(Modifier.height(1.dp))
      CompositionLocalProvider(
        LocalTextStyle provides TextStyle(
          color = Theme.colors.textColor.copy(alpha = .6f),
          fontSize = 12.sp,
        ),
      ) {
        subtitle?.invoke()
      }
    }
    // The padding is applied before fillMaxHeight and aspectRatio, so the image itself is a 50dp
    // square. With its 10dp end padding it takes 60dp of the row's width.
    Image(
      painter = painterResource(icon),
      contentDescription = null,
      modifier = Modifier
        .padding(end = 10.dp)
        .fillMaxHeight()
        .aspectRatio(1f),
    )
  }
}
